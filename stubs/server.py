#!/usr/bin/env python3
"""Stand-in for the channel's two servers, so that TvActivity runs and is tested on this machine.

- Config server (channel-app.example, HTTPS on port 443): GET /api/app-config.php answers the
  channel's config as JSON, read on each request from a file (stubs/config.json, or --config FILE).
  A file that is missing answers 404.
- Stream host (stream-host.example, HTTPS on port 19360): /live/live.m3u8 is a live HLS stream
  that ffmpeg makes while this runs, from a test picture and a tone.

At start it writes to --dir a self-signed certificate for both names (openssl), a PKCS12 trust
store holding it (keytool, password changeit) and a hosts file that maps both names to 127.0.0.1.
The JVM that runs the app takes these with -Djdk.net.hosts.file and -Djavax.net.ssl.trustStore
(pom.xml). It prints "ready" once both servers listen and the stream has begun, and stops ffmpeg
when it ends.
"""
import argparse
import functools
import http.server
import os
import signal
import ssl
import subprocess
import sys
import threading
import time

NAMES = ("channel-app.example", "stream-host.example")
CONFIG_PATH = "/api/app-config.php"


class ConfigHandler(http.server.BaseHTTPRequestHandler):
    config_file = None

    def do_GET(self):
        if self.path.split("?")[0] != CONFIG_PATH:
            self.send_error(404)
            return
        try:
            with open(self.config_file, "rb") as f:
                body = f.read()
        except OSError:
            self.send_error(404, "no config file")
            return
        self.send_response(200)
        self.send_header("Content-Type", "application/json")
        self.send_header("Content-Length", str(len(body)))
        self.end_headers()
        self.wfile.write(body)


def make_certificate_and_hosts(folder):
    key, cert = os.path.join(folder, "key.pem"), os.path.join(folder, "cert.pem")
    store = os.path.join(folder, "truststore.p12")
    subprocess.run(["openssl", "req", "-x509", "-newkey", "rsa:2048", "-nodes", "-days", "2",
                    "-keyout", key, "-out", cert, "-subj", "/CN=" + NAMES[0],
                    "-addext", "subjectAltName=" + ",".join("DNS:" + n for n in NAMES)],
                   check=True, capture_output=True)
    if os.path.exists(store):
        os.remove(store)
    subprocess.run(["keytool", "-importcert", "-noprompt", "-alias", "stubs", "-file", cert,
                    "-keystore", store, "-storetype", "PKCS12", "-storepass", "changeit"],
                   check=True, capture_output=True)
    with open(os.path.join(folder, "hosts"), "w") as f:
        f.write("127.0.0.1 " + " ".join(NAMES) + "\n")
    context = ssl.SSLContext(ssl.PROTOCOL_TLS_SERVER)
    context.load_cert_chain(cert, key)
    return context


def start_stream(folder):
    live = os.path.join(folder, "live")
    os.makedirs(live, exist_ok=True)
    for name in os.listdir(live):
        os.remove(os.path.join(live, name))
    playlist = os.path.join(live, "live.m3u8")
    ffmpeg = subprocess.Popen(
        ["ffmpeg", "-nostdin", "-loglevel", "error", "-re",
         "-f", "lavfi", "-i", "testsrc2=size=320x180:rate=10",
         "-f", "lavfi", "-i", "sine=frequency=440:sample_rate=44100",
         "-c:v", "libx264", "-preset", "ultrafast", "-tune", "zerolatency", "-pix_fmt", "yuv420p",
         "-g", "20", "-c:a", "aac", "-b:a", "48k",
         "-f", "hls", "-hls_time", "2", "-hls_list_size", "6", "-hls_flags", "delete_segments",
         playlist])
    while not os.path.exists(playlist):
        if ffmpeg.poll() is not None:
            sys.exit("ffmpeg stopped")
        time.sleep(0.2)
    return ffmpeg


def serve(port, handler, context):
    server = http.server.ThreadingHTTPServer(("127.0.0.1", port), handler)
    server.socket = context.wrap_socket(server.socket, server_side=True)
    threading.Thread(target=server.serve_forever, daemon=True).start()


def main():
    here = os.path.dirname(os.path.abspath(__file__))
    parser = argparse.ArgumentParser(description=__doc__.split("\n")[0])
    parser.add_argument("--config", default=os.path.join(here, "config.json"))
    parser.add_argument("--dir", default=os.path.join(here, "..", "target", "stubs"))
    args = parser.parse_args()
    os.makedirs(args.dir, exist_ok=True)
    signal.signal(signal.SIGTERM, lambda *_: sys.exit(0))

    context = make_certificate_and_hosts(args.dir)
    ConfigHandler.config_file = os.path.abspath(args.config)
    serve(443, ConfigHandler, context)
    ffmpeg = start_stream(args.dir)
    try:
        stream = functools.partial(http.server.SimpleHTTPRequestHandler, directory=args.dir)
        serve(19360, stream, context)
        print("ready", flush=True)
        ffmpeg.wait()
    finally:
        ffmpeg.terminate()


if __name__ == "__main__":
    main()
