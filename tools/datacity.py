#!/usr/bin/env python3
# Builds src/main/assets/datacity, the read-only SQLite store BolomeReadOnlyProvider copies on
# first use: City (the regions, the same as the backend stand-in's stubs/backend/address.json),
# flags and logistics_vendors. Run from the project root: python3 tools/datacity.py
import json, os, sqlite3

areas = json.load(open("stubs/backend/address.json", encoding="utf-8"))["areas"]
path = "src/main/assets/datacity"
if os.path.exists(path):
    os.remove(path)
db = sqlite3.connect(path)
db.execute("CREATE TABLE City (_id INTEGER PRIMARY KEY, province TEXT NOT NULL, city TEXT NOT NULL, cid TEXT NOT NULL)")
db.execute("CREATE TABLE flags (id INTEGER PRIMARY KEY, flag TEXT, name TEXT)")
db.execute("CREATE TABLE logistics_vendors (_id INTEGER PRIMARY KEY, name TEXT NOT NULL)")
db.executemany("INSERT INTO City (province, city, cid) VALUES (?, ?, ?)",
               [(province, city, cid) for cid, province, city in areas])
db.executemany("INSERT INTO flags VALUES (?, ?, ?)", [(1, "cn", "中国"), (2, "jp", "日本"), (3, "kr", "韩国")])
db.executemany("INSERT INTO logistics_vendors VALUES (?, ?)", [(1, "顺丰速运"), (2, "圆通速递"), (3, "中通快递")])
db.commit()
db.execute("VACUUM")
db.close()
