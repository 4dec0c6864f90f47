"""Stand-in for the community's web API that the app calls (see PROJECT.md: "The API").

Not the real server: status, settings, latest version, APV, announcements and changelog come from a
JSON data file read on each request; users, sessions and Discord codes live in memory, and
/discord/authorize stands in for Discord's own sign-in page.

    python3 stubs/server.py [PORT [DATA_FILE]]     (defaults: 8080, stubs/data.json)
"""
import json
import os
import secrets
import sys
import threading
from datetime import date
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlparse

DATA_FILE = sys.argv[2] if len(sys.argv) > 2 else os.path.join(os.path.dirname(__file__), "data.json")
DATA_PATHS = {"/api/status": "status", "/api/app/settings": "settings", "/api/app/latest": "latest",
              "/api/apv": "apv", "/api/announcements": "announcements", "/api/changelog": "changelog"}
DISCORD_USERNAME = "discord_speler"

lock = threading.Lock()
users = {}      # e-mail -> user (with its password)
sessions = {}   # session token -> e-mail
codes = set()   # Discord codes issued and not yet used


def public(user):
    return {k: v for k, v in user.items() if k != "password"}


def add_user(first_name, last_name, email, password, **extra):
    user = {"id": len(users) + 1, "first_name": first_name, "last_name": last_name, "email": email,
            "role": "user", "created_at": date.today().isoformat(), "password": password, **extra}
    users[email] = user
    return user


class Handler(BaseHTTPRequestHandler):
    def answer(self, body, status=200, headers=()):
        data = json.dumps(body).encode()
        self.send_response(status)
        for name, value in headers:
            self.send_header(name, value)
        self.send_header("Content-Type", "application/json")
        self.send_header("Content-Length", str(len(data)))
        self.end_headers()
        self.wfile.write(data)

    def fail(self, message):
        self.answer({"success": False, "message": message})

    def log_in(self, user):
        token = secrets.token_hex(16)
        sessions[token] = user["email"]
        self.answer({"success": True, "user": public(user)},
                    headers=[("Set-Cookie", f"session={token}; Path=/; HttpOnly")])

    def session(self):
        for part in self.headers.get("Cookie", "").split(";"):
            name, _, value = part.strip().partition("=")
            if name == "session" and value in sessions:
                return value
        return None

    def body(self):
        length = int(self.headers.get("Content-Length") or 0)
        return json.loads(self.rfile.read(length) or b"{}")

    def do_GET(self):
        url = urlparse(self.path)
        self.locked(lambda: self.route_get(url.path, parse_qs(url.query)))

    def do_POST(self):
        self.locked(lambda: self.route_post(urlparse(self.path).path, self.body()))

    def locked(self, route):
        try:
            with lock:
                route()
        except Exception as e:
            self.answer({"success": False, "message": str(e)}, status=500)

    def route_get(self, path, query):
        if path in DATA_PATHS:
            with open(DATA_FILE, encoding="utf-8") as f:
                self.answer(json.load(f)[DATA_PATHS[path]])
        elif path == "/api/user/me":
            token = self.session()
            if token:
                self.answer({"success": True, "user": public(users[sessions[token]])})
            else:
                self.fail("Niet ingelogd.")
        elif path == "/api/auth/discord/url":
            self.answer({"url": f"http://{self.headers['Host']}/discord/authorize"})
        elif path == "/discord/authorize":
            code = secrets.token_hex(8)
            codes.add(code)
            self.send_response(302)
            self.send_header("Location", f"aldaysrp://discord?code={code}")
            self.send_header("Content-Length", "0")
            self.end_headers()
        elif path == "/api/auth/discord/app-callback":
            code = query.get("code", [""])[0]
            if code not in codes:
                return self.fail("Ongeldige Discord-code.")
            codes.discard(code)
            email = f"{DISCORD_USERNAME}@discord.invalid"
            user = users.get(email) or add_user(DISCORD_USERNAME, None, email, secrets.token_hex(16),
                                                discord_id=str(900000 + len(users)),
                                                discord_username=DISCORD_USERNAME)
            self.log_in(user)
        else:
            self.answer({"success": False, "message": "Niet gevonden."}, status=404)

    def route_post(self, path, body):
        if path == "/api/user/register":
            fields = [str(body.get(k) or "").strip() for k in ("first_name", "last_name", "email", "password")]
            if not all(fields):
                self.fail("Vul alle velden in.")
            elif fields[2] in users:
                self.fail("Dit e-mailadres is al in gebruik.")
            else:
                self.log_in(add_user(*fields))
        elif path == "/api/user/login":
            user = users.get(body.get("email"))
            if user and user["password"] == body.get("password"):
                self.log_in(user)
            else:
                self.fail("Onjuist e-mailadres of wachtwoord.")
        elif path == "/api/user/logout":
            sessions.pop(self.session(), None)
            self.answer({"success": True}, headers=[("Set-Cookie", "session=; Path=/; Max-Age=0")])
        else:
            self.answer({"success": False, "message": "Niet gevonden."}, status=404)


if __name__ == "__main__":
    port = int(sys.argv[1]) if len(sys.argv) > 1 else 8080
    print(f"Stand-in API on http://127.0.0.1:{port}/ with {DATA_FILE}", flush=True)
    ThreadingHTTPServer(("127.0.0.1", port), Handler).serve_forever()
