# Builds the content catalogue assets: each <sql dir>/X.sql becomes <assets dir>/databases/X,
# the folder DatabaseOpenHelper copies it from. The other locales get copies of the English file.
# Usage: python3 build/content-db.py <src/main/sql dir> <out assets dir>
import os, shutil, sqlite3, sys

COPIES = {'en_139.sqlite': ['de_139.sqlite', 'it_139.sqlite', 'fr_139.sqlite', 'es_139.sqlite', 'pt_139.sqlite']}

src, out = sys.argv[1], os.path.join(sys.argv[2], 'databases')
os.makedirs(out, exist_ok=True)
for sql in sorted(os.listdir(src)):
    if not sql.endswith('.sql'):
        continue
    name = sql[:-4]
    target = os.path.join(out, name)
    if os.path.exists(target):
        os.remove(target)
    db = sqlite3.connect(target)
    with open(os.path.join(src, sql), encoding='utf-8') as f:
        db.executescript(f.read())
    db.commit()
    db.close()
    for copy in COPIES.get(name, []):
        shutil.copyfile(target, os.path.join(out, copy))
