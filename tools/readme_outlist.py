import re, sys, collections, fnmatch, subprocess
# Usage, from the project root after `bash tools/excludes.sh`: python3 tools/readme_outlist.py
# Rewrites README's closing list: every excluded first-commit file that the text above does not
# name (by class, X(Impl)/X(2) forms, A/B/C lists, Prefix* or dir/* globs), grouped by directory,
# with the first thing it lacks (from target/fix/javac-first.log).
W = sys.argv[1] if len(sys.argv) > 1 else '.'
readme = open(W + '/README.md').read()
marker = 'Other first-commit files still out'
head = readme[:readme.index(marker)]
bad = [l.strip() for l in open(W + '/target/fix/bad.txt') if l.strip()]
log = open(W + '/target/fix/javac-first.log', errors='replace').read().split('\n')
first = {}
for i, line in enumerate(log):
    m = re.match(r'^(src/main/java/\S+\.java):\d+: error: (.*)$', line)
    if m and m.group(1) not in first:
        what = None
        for j in range(i + 1, min(i + 6, len(log))):
            s = re.match(r'^\s*symbol:\s+\S+\s+(\w+)', log[j])
            if s:
                what = 'needs `%s`' % s.group(1); break
            if re.match(r'^src/main/java', log[j]): break
        if what is None:
            what = m.group(2).rstrip('.').split(';')[0]
            if len(what) > 90: what = what[:90] + '...'
        first[m.group(1)] = what
names = set(); globs = []
for tok in re.findall(r'`([^`]+)`', head):
    for part in re.split(r'[\s,{}]+', tok):
        part = part.strip('/.')
        if not part: continue
        if '*' in part:
            globs.append(part); continue
        m = re.match(r'^(.*?)([A-Za-z0-9_$]+)\(([A-Za-z0-9]+)\)$', part)
        if m:
            names.add(m.group(2)); names.add(m.group(2) + m.group(3)); continue
        names.add(part.rsplit('/', 1)[-1].split('.')[0])
def named(rel, cls):
    if cls in names or (cls.endswith("Binding") and cls[:-7] in names): return True
    for g in globs:
        g2 = g.rstrip('*').rstrip('/')
        if g.endswith('**') or g.endswith('/*'):
            if ('/' + rel).find('/' + g2 + '/') >= 0: return True
        elif fnmatch.fnmatch(cls, g.rsplit('/', 1)[-1]): return True
    return False
# Where a layout alone is not enough: the binding's variable type is out too.
deeper = {'FilterHeaderBinding': 'its layout, then `catalog/viewmodel/CommonFilterManager`, out too',
          'MergeOrder2LayoutBinding': 'its layout, then `MergeOrderViewModel`, out too',
          'MergeOrderLayoutBinding': 'its layout, then `MergeOrderViewModel`, out too',
          'PromotionsLayoutBinding': 'its layout, then `PromotionsViewModel`, out too'}
groups = collections.OrderedDict()
for f in bad:
    rel = f.replace('src/main/java/', '').replace('me/bolo/android/client/', '')
    base = rel.rsplit('/', 1)[-1][:-5]
    cls = base.split('$')[0]
    if named(rel, cls):
        continue
    d = rel.rsplit('/', 1)[0] + '/' if '/' in rel else ''
    users = subprocess.run(['grep', '-rlw', cls, W + '/src/main/java'], capture_output=True, text=True).stdout.split()
    users = sorted(set(u.split('/src/main/java/')[1].replace('me/bolo/android/client/', '')[:-5] for u in users
                       if not u.endswith('/' + cls + '.java') and 'DataBinderMapper' not in u))
    why = ('used only by %s, out too' % ', '.join('`%s`' % u for u in users)) if users else 'no class uses it'
    groups.setdefault(d, []).append('`%s` (%s; %s)' % (base, why, deeper.get(cls) or first.get(f, 'builds on a class that is out')))
out = [marker + ' (not named above): who would use each, and the first thing it lacks. Each is',
       'a cell, binding or model of a screen that stays out above, or has no user at all:']
for d, items in groups.items():
    out.append('- `%s`: %s.' % (d, '; '.join(items)))
open(W + '/README.md', 'w').write(head + '\n'.join(out) + '\n')
print(sum(len(v) for v in groups.values()), 'files listed;', len(bad), 'out')
