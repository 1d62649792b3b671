#!/usr/bin/env bash
# Starts the device stand-in, then the host stand-in running a steps file through the plug-in.
# usage: bash example/run.sh [STEPS_FILE] [SETTINGS_FILE]
set -e
cd "$(dirname "$0")/.."
mvn -q -B compile dependency:build-classpath -Dmdep.outputFile=target/cp.txt
CP=target/classes:$(cat target/cp.txt)
java -cp "$CP" com.plugin.standin.device.DeviceDaemon > target/device.log 2>&1 &
DAEMON=$!
trap 'kill $DAEMON' EXIT
sleep 2
java -cp "$CP" com.plugin.standin.host.Host "${2:-example/settings.properties}" "${1:-example/steps.txt}"
