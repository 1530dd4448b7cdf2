#!/usr/bin/env bash
# One command on a fresh Debian machine with JDK 17 + Maven: bash build.sh [extra mvn args]
# Installs the two Debian tools the build calls (aapt brings aapt2; unzip), then builds and tests.
set -euo pipefail
cd "$(dirname "$0")"
if ! command -v aapt2 >/dev/null || ! command -v unzip >/dev/null; then
  SUDO=""; [ "$(id -u)" -eq 0 ] || SUDO=sudo
  $SUDO apt-get update -qq
  DEBIAN_FRONTEND=noninteractive $SUDO apt-get install -y -qq aapt unzip >/dev/null
fi
exec mvn -B test "$@"
