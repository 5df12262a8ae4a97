#!/usr/bin/env bash
# Installs what the build needs on this machine (Debian's aapt and framework resources), then runs
# Maven: `bash build.sh test` builds and runs the tests, `bash build.sh whole` compiles the whole
# tree and counts the errors left, `bash build.sh start` starts the app (see README).
set -euo pipefail
cd "$(dirname "$0")"
if ! command -v aapt >/dev/null || [ ! -f /usr/share/android-framework-res/framework-res.apk ]; then
    apt-get update -qq && DEBIAN_FRONTEND=noninteractive apt-get install -y -qq aapt android-framework-res
fi
case "${1:-test}" in
    test)  mvn -B --no-transfer-progress test ;;
    whole) mvn -B -Pwhole compile -Dkotlin.compiler.incremental=false > whole.log 2>&1 || true
           # Kotlin's errors (each printed twice by the plugin: count one form); javac runs after it
           echo "Kotlin errors left: $(grep -c '^\[ERROR\] .*\.kt: ([0-9]*, [0-9]*)' whole.log)"
           echo "javac errors left: $(grep -c '^\[ERROR\] .*\.java:\[[0-9]*,[0-9]*\]' whole.log)" ;;
    start) mvn -B --no-transfer-progress -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false ;;
    *)     echo "usage: build.sh [test|whole|start]" >&2; exit 2 ;;
esac
