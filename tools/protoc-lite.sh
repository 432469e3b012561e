#!/usr/bin/env bash
# Compiles src/main/proto-lite with protoc's java generator in "lite" mode (the IM SDK's messages
# extend GeneratedMessageLite); src/main/proto-lite-import describes the hand-present message
# classes they import and is not compiled. usage: protoc-lite.sh BASEDIR BUILDDIR
set -euo pipefail
B=$1 T=$2
OUT=$T/generated-sources/protobuf/java-lite
rm -rf "$OUT" && mkdir -p "$OUT"
chmod +x "$T/protoc-lite/protoc.exe"
"$T/protoc-lite/protoc.exe" -I"$B/src/main/proto-lite" -I"$B/src/main/proto-lite-import" \
  --java_out=lite:"$OUT" "$B"/src/main/proto-lite/*.proto
