#!/usr/bin/env bash
# The start: runs the stand-in content server (stubs/server) on this machine, launches the app under
# Robolectric through AppStart (start/), and stops the server after.
set -euo pipefail
cd "$(dirname "$0")/.."
java stubs/server/contentserver/ContentServer.java 8080 stubs/server/content.txt &
server=$!
trap 'kill $server' EXIT
mvn -B test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false "$@"
