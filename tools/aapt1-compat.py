#!/usr/bin/env python3
"""Rewrite AAR resources made for aapt2 and newer platforms so that Debian's aapt (v1) with
Debian's framework-res.apk (API 29) accepts them.
Usage: aapt1-compat.py FRAMEWORK_ATTRS_FILE DROPPED_OUT RES_DIR...   (edits the files in place)
 - <id name="x"/>                       -> <item type="id" name="x"/>
 - <macro name="m">V</macro>            -> removed; every @macro/m in that res dir replaced by V
 - an <attr> named twice in one <declare-styleable> -> second one dropped
 - <dimen name="x">30%</dimen>          -> <item name="x" type="dimen" format="fraction">30%</item>
 - "@id/x" in layouts and other non-values XML -> "@+id/x" (aapt wants an id declared before use)
 - <attr name="android:x" format=".."/> in a <declare-styleable> -> format dropped (aapt: "already been defined")
 - resource folders for API 30 and up are dropped (they name platform resources API 29 lacks)
 - android:x attributes that API 29 lacks: dropped from styles, XML and styleables; each dropped
   styleable entry is written to DROPPED_OUT ("Styleable x"), so that R can alias it afterwards
"""
import pathlib, re, shutil, sys

ID = re.compile(r'<id\s+name="([^"]+)"\s*(?:/>|>\s*</id>)')
MACRO = re.compile(r'\s*<macro\s+name="([^"]+)"\s*>(.*?)</macro>', re.S)
STYLEABLE = re.compile(r'(<declare-styleable\b[^>]*\bname="([^"]+)"[^>]*>)(.*?)(</declare-styleable>)', re.S)
ATTR = re.compile(r'(?:<!--(?:(?!-->).)*-->\s*)?<attr\b[^>]*\bname="([^"]+)"[^>]*?(?:/>|>.*?</attr>)', re.S)
NEW_API = re.compile(r'-v(\d+)$')

fw_attrs = set(pathlib.Path(sys.argv[1]).read_text().split())
dropped = []


def missing(name):
    return name.startswith('android:') and name[8:] not in fw_attrs


def dedupe(m):
    seen = set()

    def one(a):
        if a.group(1) in seen:
            return ''
        seen.add(a.group(1))
        if missing(a.group(1)):
            dropped.append(f'{m.group(2)} {a.group(1)[8:]}')
            return ''
        return a.group(0)
    body = ATTR.sub(one, m.group(3))
    body = re.sub(r'(<attr\b[^>]*?)\s+format="[^"]*"([^>]*\bname="android:)', r'\1\2', body)
    body = re.sub(r'(<attr\b[^>]*\bname="android:[^"]+")\s+format="[^"]*"', r'\1', body)
    return m.group(1) + body + m.group(4)


def drop_items(t):
    t = re.sub(r'\s*<item\s+name="android:(\w+)"[^>]*>.*?</item>',
               lambda m: '' if missing('android:' + m.group(1)) else m.group(0), t, flags=re.S)
    return re.sub(r'\s+android:(\w+)="[^"]*"',
                  lambda m: '' if missing('android:' + m.group(1)) else m.group(0), t)


for res in map(pathlib.Path, sys.argv[3:]):
    for d in list(res.iterdir()):
        v = NEW_API.search(d.name)
        if v and int(v.group(1)) >= 30:
            shutil.rmtree(d)
    files = [p for p in res.rglob('*.xml')]
    macros = {}
    for p in files:
        if p.parent.name.startswith('values'):
            t = p.read_text(encoding='utf-8')
            macros.update((n, v.strip()) for n, v in MACRO.findall(t))
    for p in files:
        t = o = p.read_text(encoding='utf-8')
        if p.parent.name.startswith('values'):
            t = MACRO.sub('', t)
            t = ID.sub(r'<item type="id" name="\1"/>', t)
            t = re.sub(r'<dimen name="([^"]+)">([-\d.]+%p?)</dimen>', r'<item name="\1" type="dimen" format="fraction">\2</item>', t)
            t = STYLEABLE.sub(dedupe, t)
        else:
            t = t.replace('"@id/', '"@+id/')
        t = drop_items(t)
        for _ in range(5):  # macros may point to macros
            if '@macro/' not in t:
                break
            t = re.sub(r'@macro/([\w.]+)', lambda m: macros[m.group(1)], t)
        if t != o:
            p.write_text(t, encoding='utf-8')

with open(sys.argv[2], 'a', encoding='utf-8') as out:
    out.writelines(x + '\n' for x in sorted(set(dropped)))
