#!/usr/bin/env python3
"""Give each generated R the styleable index fields of platform attributes that API 29's
framework-res.apk lacks (tools/aapt1-compat.py dropped them from the styleables, so aapt wrote no
field), because the libraries' bytecode reads them. Each points at the library's own attribute of the
same name where the styleable has one (androidx declares lStar both ways); the platform attribute is
not in the styleable, so TypedArray reads the library's one.
Usage: r-alias.py DROPPED_FILE GEN_DIR
"""
import pathlib, re, sys

pairs = [l.split() for l in pathlib.Path(sys.argv[1]).read_text().split('\n') if l.strip()]
for r in pathlib.Path(sys.argv[2]).rglob('R.java'):
    t = r.read_text(encoding='utf-8')
    add = []
    for styleable, attr in pairs:
        field = f'{styleable}_android_{attr}'
        if re.search(rf'\bint {re.escape(field)}\b', t):
            continue
        own = re.search(rf'public static (?:final )?int {re.escape(styleable)}_{re.escape(attr)}\s*=\s*(\d+);', t)
        if own:
            add.append(f'        public static final int {field} = {own.group(1)};\n')
    if add:
        t = re.sub(r'(public static final class styleable \{\n)', lambda m: m.group(1) + ''.join(add), t)
        r.write_text(t, encoding='utf-8')
