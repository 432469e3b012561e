#!/usr/bin/env python3
"""Link every source file of src/main/java that tools/build-excludes.txt does not name into
target/included-sources, which is the source folder kotlinc and javac compile.
A line of build-excludes.txt is a path under src/main/java, a folder ending in "/", or a glob;
"#" starts a comment.
Usage: link-sources.py BASEDIR OUTDIR
"""
import fnmatch, os, pathlib, shutil, sys

base, out = pathlib.Path(sys.argv[1]), pathlib.Path(sys.argv[2])
src = base / 'src/main/java'
rules = []
for line in (base / 'tools/build-excludes.txt').read_text(encoding='utf-8').splitlines():
    line = line.split('#', 1)[0].strip()
    if line:
        rules.append(line)


def excluded(rel):
    for r in rules:
        if r.endswith('/') and rel.startswith(r):
            return True
        if rel == r or fnmatch.fnmatchcase(rel, r):
            return True
    return False


shutil.rmtree(out, ignore_errors=True)
kept = skipped = 0
for p in sorted(src.rglob('*')):
    if p.suffix not in ('.java', '.kt') or not p.is_file():
        continue
    rel = p.relative_to(src).as_posix()
    if excluded(rel):
        skipped += 1
        continue
    dest = out / rel
    dest.parent.mkdir(parents=True, exist_ok=True)
    os.symlink(p.resolve(), dest)
    kept += 1
print(f'sources: {kept} in the build, {skipped} left out (tools/build-excludes.txt)')
