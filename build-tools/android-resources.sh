#!/usr/bin/env bash
# Build step run by Maven (generate-sources): unpacks the AAR dependencies that Maven lists
# (it cannot unpack them itself), puts their classes on the class path, and links the app's and
# the AARs' resources with aapt into R classes and target/android/resources.ap_ for Robolectric.
set -euo pipefail
FRAMEWORK_RES=$1
cd "$(dirname "$0")/.."
T=target
mkdir -p $T/aar $T/classes $T/test-classes $T/android $T/generated-sources/aapt

unpack() { # list-file classes-dir
  local f
  tr ':' '\n' < "$1" | while read -r f || [ -n "$f" ]; do
    [ -n "$f" ] || continue
    local d=$T/aar/$(basename "$f" .aar)
    if [ ! -f "$d/.done" ]; then
      rm -rf "$d"; mkdir -p "$d"; unzip -q -o "$f" -d "$d"
      if [ -d "$d/res" ]; then
        find "$d/res" -name '*.xml' -path '*/values*' -exec sed -i -E \
          -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
          -e 's#(<attr name="android:[^"]*")[[:space:]]+format="[^"]*"#\1#g' \
          -e 's#<attr format="[^"]*"[[:space:]]+(name="android:[^"]*")#<attr \1#g' {} +
        find "$d/res" -name '*.xml' ! -path '*/values*' -exec sed -i -e 's#"@id/#"@+id/#g' {} +
      fi
      touch "$d/.done"
    fi
    echo "$d"
  done
}
extract() { # aar-dir classes-dir
  [ -f "$1/classes.jar" ] && unzip -q -o "$1/classes.jar" -d "$2" 2>/dev/null || true
  for j in "$1"/libs/*.jar; do [ -f "$j" ] && unzip -q -o "$j" -d "$2" 2>/dev/null || true; done
  return 0
}

main_aars=$(unpack $T/aars-main.txt)
test_aars=$(unpack $T/aars-test.txt)
for d in $main_aars; do extract "$d" $T/classes; done
for d in $test_aars; do echo "$main_aars" | grep -qx "$d" || extract "$d" $T/test-classes; done

stamp=$T/android/.stamp
if [ -f $stamp ] && [ -z "$(find src/main/res src/main/assets src/main/AndroidManifest.xml -newer $stamp 2>/dev/null)" ]; then
  exit 0
fi
res_args=(-S src/main/res)
for d in $main_aars; do [ -d "$d/res" ] && res_args+=(-S "$d/res"); done
rm -rf $T/generated-sources/aapt/*
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml -I "$FRAMEWORK_RES" "${res_args[@]}" -A src/main/assets \
  --extra-packages app:app.core:com.gartano.base \
  -J $T/generated-sources/aapt --output-text-symbols $T/android -F $T/android/resources.ap_

# R classes of the AARs: their own symbols, with the values the app's link gave them.
python3 - "$T" $main_aars <<'PY'
import os, re, sys
T = sys.argv[1]
vals = {}
for line in open(os.path.join(T, 'android', 'R.txt')):
    p = line.split(' ', 3)
    vals[(p[1], p[2])] = (p[0], p[3].strip())
done = set()
for d in sys.argv[2:]:
    rtxt, man = os.path.join(d, 'R.txt'), os.path.join(d, 'AndroidManifest.xml')
    if not (os.path.exists(rtxt) and os.path.exists(man)):
        continue
    pkg = re.search(r'package="([^"]+)"', open(man).read()).group(1)
    if pkg in done or pkg in ('com.zixuan.random', 'app', 'app.core', 'com.gartano.base'):
        continue
    done.add(pkg)
    types = {}
    for line in open(rtxt):
        p = line.split(' ', 3)
        if len(p) < 3 or (p[1], p[2]) not in vals:
            continue
        types.setdefault(p[1], []).append(p[2])
    out = ['package %s;' % pkg, 'public final class R {']
    for t, names in sorted(types.items()):
        out.append('  public static final class %s {' % t)
        for n in sorted(set(names)):
            kind, v = vals[(t, n)]
            if kind == 'int[]':
                out.append('    public static int[] %s = %s;' % (n, v))
            else:
                out.append('    public static int %s = %s;' % (n, v))
        out.append('  }')
    out.append('}')
    path = os.path.join(T, 'generated-sources', 'aapt', *pkg.split('.'))
    os.makedirs(path, exist_ok=True)
    open(os.path.join(path, 'R.java'), 'w').write('\n'.join(out) + '\n')
PY
touch $stamp
