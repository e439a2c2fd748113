#!/bin/bash
# TLS key pair of the school-server replacement and the trust store the test JVM reads.
# Run from the project root; makes target/stubs/server.p12 and trust.p12 once.
set -e
d=target/stubs p=changeit k=${JAVA_HOME:+$JAVA_HOME/bin/}keytool
[ -f $d/server.p12 ] && [ -f $d/trust.p12 ] && exit 0
mkdir -p $d && rm -f $d/server.p12 $d/trust.p12 $d/server.crt
$k -genkeypair -alias server -keyalg RSA -keysize 2048 -dname CN=app.school.example \
  -ext SAN=dns:app.school.example,dns:app.schoolportal.example,dns:app.school-portal.example,dns:portal.example,dns:localhost \
  -validity 3650 -storetype PKCS12 -keystore $d/server.p12 -storepass $p -keypass $p
$k -exportcert -rfc -alias server -keystore $d/server.p12 -storepass $p -file $d/server.crt
$k -importcert -noprompt -alias server -file $d/server.crt -storetype PKCS12 -keystore $d/trust.p12 -storepass $p
