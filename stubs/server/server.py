#!/usr/bin/env python3
# Stand-in for the app's backend and download server (the real ones can't be had here): serves data.json beside it.
# Usage: server.py PORT [CERT KEY]   (0 picks a free port; listens on 127.0.0.1 only; with a certificate
# and its key, PEM files, it serves HTTPS, as the app's client speaks TLS only)
import json
import os
import ssl
import struct
import sys
import threading
import zlib
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, unquote, urlsplit

DATA = json.load(open(os.path.join(os.path.dirname(os.path.abspath(__file__)), "data.json"), encoding="utf-8"))
LOCK = threading.Lock()
SUBSCRIPTIONS = []  # SubscribeNew requests, kept in memory
SCHEME = "https" if len(sys.argv) > 2 else "http"


def png(width, height, rgb):
    """A plain single-colour PNG."""
    def chunk(kind, body):
        return struct.pack(">I", len(body)) + kind + body + struct.pack(">I", zlib.crc32(kind + body))
    rows = (b"\x00" + bytes(rgb) * width) * height
    return (b"\x89PNG\r\n\x1a\n" + chunk(b"IHDR", struct.pack(">IIBBBBB", width, height, 8, 2, 0, 0, 0))
            + chunk(b"IDAT", zlib.compress(rows)) + chunk(b"IEND", b""))


def download_body(port):
    """The placeholder file for a port: its description, padded to 4 KiB."""
    text = "Placeholder file for port %d: %s %s, Android %s, version %s\n" % (
        port["id"], port["manufacturer"], port["model"], port["androidVersion"], port["appVersion"])
    return (text * (4096 // len(text) + 1)).encode()[:4096]


class Handler(BaseHTTPRequestHandler):
    def send(self, code, body=b"", ctype="application/json; charset=utf-8"):
        self.send_response(code)
        self.send_header("Content-Type", ctype)
        self.send_header("Content-Length", str(len(body)))
        self.end_headers()
        self.wfile.write(body)

    def send_json(self, obj):
        base = "%s://127.0.0.1:%d" % (SCHEME, self.server.server_address[1])
        self.send(200, json.dumps(obj).replace("{base}", base).encode())

    def do_GET(self):
        url = urlsplit(self.path)
        tail = url.path.split("/api/values/", 1)[1] if "/api/values/" in url.path else url.path.lstrip("/")
        parts = [unquote(p) for p in tail.split("/")]
        while parts and parts[-1] == "":
            parts.pop()
        name = parts[0].lower() if parts else ""

        if parts == ["getgcams"]:
            return self.send_json(DATA["gcams"])
        if name == "subscribenew" and len(parts) == 1:
            query = {k: v[0] for k, v in parse_qs(url.query).items()}
            record = {k: query.get(k) for k in ("man", "model", "anver", "id")}
            with LOCK:
                SUBSCRIPTIONS.append(record)
            print("subscription #%d: %s" % (len(SUBSCRIPTIONS), json.dumps(record)), flush=True)
            return self.send(200)
        if parts == ["getblogsnew"]:
            with LOCK:
                return self.send_json(DATA["blogs"])
        if name == "plusblogview" and len(parts) == 2:
            with LOCK:
                blog = next((b for b in DATA["blogs"] if str(b["id"]) == parts[1]), None)
                if blog is None:
                    return self.send(404)
                blog["viewCount"] += 1
            return self.send(200)
        if parts == ["getalldevicespecs"]:
            return self.send_json(DATA["specs"])
        if name == "getspecs" and len(parts) == 3:
            man, model = parts[1].lower(), parts[2]
            spec = next((s for s in DATA["specs"] if s["manufacturer"].lower() == man and
                         (s["model"] == model or any(m["value"] == model for m in s["miscModels"]))), None)
            return self.send_json(spec) if spec else self.send(404)
        if name == "covers" and len(parts) == 2:
            rgb = DATA["covers"].get(parts[1].rsplit(".", 1)[0])
            return self.send(200, png(64, 36, rgb), "image/png") if rgb else self.send(404)
        if len(parts) == 1 and parts[0].isdigit():
            port = next((g for g in DATA["gcams"] if g["id"] == int(parts[0])), None)
            if port is None:
                return self.send(404)
            return self.send(200, download_body(port), "application/vnd.android.package-archive")
        if len(parts) == 3:
            man, model, anver = parts[0].lower(), parts[1], parts[2]
            found = [g for g in DATA["gcams"] if g["manufacturer"].lower() == man and g["model"] == model
                     and "a" + g["androidVersion"][:2] == anver]
            return self.send_json(max(found, key=lambda g: g["id"])) if found else self.send(404)
        return self.send(404)

    def log_message(self, fmt, *args):
        print("%s %s" % (self.address_string(), fmt % args), flush=True)


if __name__ == "__main__":
    server = ThreadingHTTPServer(("127.0.0.1", int(sys.argv[1]) if len(sys.argv) > 1 else 0), Handler)
    if SCHEME == "https":
        context = ssl.SSLContext(ssl.PROTOCOL_TLS_SERVER)
        context.load_cert_chain(sys.argv[2], sys.argv[3])
        server.socket = context.wrap_socket(server.socket, server_side=True)
    print("listening on %d" % server.server_address[1], flush=True)
    server.serve_forever()
