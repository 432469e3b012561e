#!/usr/bin/env python3
"""Marks AAR classes built for a newer Java than the build's 17 as Java 17 classes, so that javac 17
reads them and the tests' JVM 17 loads them (flexible-adapter 5.1.0 as served is Java 21 bytecode
that uses nothing newer than Java 11). A class that uses a construct newer than Java 17 (a pattern
switch: java/lang/runtime/SwitchBootstraps) is left as it is and named.
Usage: classfile-compat.py CLASSES_DIR"""
import os
import sys

JAVA17 = 61
lowered, kept = 0, []
for root, _, files in os.walk(sys.argv[1]):
    for name in files:
        if not name.endswith('.class'):
            continue
        path = os.path.join(root, name)
        with open(path, 'rb') as f:
            head = f.read(8)
        if len(head) < 8 or head[:4] != b'\xca\xfe\xba\xbe' or int.from_bytes(head[6:8], 'big') <= JAVA17:
            continue
        with open(path, 'rb') as f:
            data = bytearray(f.read())
        if b'java/lang/runtime/SwitchBootstraps' in data:
            kept.append(path)
            continue
        data[6:8] = JAVA17.to_bytes(2, 'big')
        with open(path, 'wb') as f:
            f.write(data)
        lowered += 1
if lowered or kept:
    print(f'classfile-compat: {lowered} classes marked Java 17; left newer: {kept}')
