#!/bin/bash
# Recomputes pom.xml's <excludes>: compiles every file of src/main/java (with stubs/ and R), drops
# the files that do not compile until the rest does, and lists the dropped ones in the pom.
# Run from the project's root after `mvn -q -B generate-sources`. Writes target/fix/{ok,bad}.txt
# and the first round's errors in target/fix/javac-first.log.
set -u
W=$(pwd); OUT=$W/target/fix; rm -rf "$OUT"; mkdir -p "$OUT/classes"
[ -f target/cp.txt ] || mvn -q -B dependency:build-classpath -Dmdep.outputFile=target/cp.txt >/dev/null
CP=$(cat target/cp.txt):$(ls target/aar/*/classes.jar | grep -v /androidx | tr "\n" ":")
find src/main/java -name '*.java' | sort > "$OUT/all.txt"
extra=$(find stubs target/generated-sources -name '*.java')
cp "$OUT/all.txt" "$OUT/ok.txt"
for i in $(seq 1 40); do
  javac -nowarn -Xmaxerrs 100000 -source 8 -target 8 -proc:none -encoding UTF-8 -d "$OUT/classes" \
    -cp "$CP" $(cat "$OUT/ok.txt") $extra > "$OUT/javac.log" 2>&1
  [ "$i" = 1 ] && cp "$OUT/javac.log" "$OUT/javac-first.log"
  bad=$(grep -aoE '^[^ :]+\.java:[0-9]+: error' "$OUT/javac.log" | cut -d: -f1 | sort -u)
  [ -z "$bad" ] && break
  if echo "$bad" | grep -qv '^src/main/java'; then
    echo "errors outside src/main/java:"; grep -A3 -v '^src/main/java' "$OUT/javac.log" | grep -A3 error | head -40; exit 1
  fi
  comm -23 "$OUT/ok.txt" <(echo "$bad") > "$OUT/ok2.txt"; mv "$OUT/ok2.txt" "$OUT/ok.txt"
done
comm -23 "$OUT/all.txt" "$OUT/ok.txt" > "$OUT/bad.txt"
python3 - "$W" <<'PY'
import re, sys
w = sys.argv[1]
bad = [l.strip().replace('src/main/java/', '').replace('$', '*') for l in open(w + '/target/fix/bad.txt') if l.strip()]
p = w + '/pom.xml'; s = open(p).read()
block = '<excludes>\n' + ''.join('            <exclude>%s</exclude>\n' % b for b in bad) + '          </excludes>'
open(p, 'w').write(re.sub(r'<excludes>.*?</excludes>', block, s, flags=re.S))
PY
echo "compiles: $(wc -l < "$OUT/ok.txt")  left out: $(wc -l < "$OUT/bad.txt")"
