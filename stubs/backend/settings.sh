#!/bin/bash
# Settings for the stand-in backend (server.py), made in DIR; steps already done are skipped:
#   server.p12 + cert.pem/key.pem  self-signed certificate for the app's four hosts (server.py serves it on 443)
#   truststore.p12                 the JDK's cacerts plus that certificate (-Djavax.net.ssl.trustStore, password changeit)
#   hosts                          the app's four backend hosts -> IP (-Djdk.net.hosts.file)
# Usage: bash settings.sh DIR [IP]   (IP: the loopback address server.py listens on, default 127.0.0.1)
set -e
dir=${1:?usage: settings.sh DIR [IP]}
ip=${2:-127.0.0.1}
mkdir -p "$dir"
cd "$dir"
host=api.clinic-app.example
san=dns:api.clinic.example,dns:api.clinic-service.example,dns:$host,dns:api.doctor-portal.example
pass=changeit

if [ ! -f server.p12 ]; then
  rm -f server.p12.tmp
  keytool -genkeypair -alias backend -keyalg RSA -keysize 2048 -validity 36500 -dname "CN=$host" \
    -ext "SAN=$san" -storetype PKCS12 -keystore server.p12.tmp -storepass $pass -keypass $pass
  mv server.p12.tmp server.p12
fi
[ -f cert.pem ] || openssl pkcs12 -in server.p12 -passin pass:$pass -nokeys -clcerts -out cert.pem
[ -f key.pem ] || openssl pkcs12 -in server.p12 -passin pass:$pass -nocerts -nodes -out key.pem

if [ ! -f truststore.p12 ]; then
  cacerts="$(dirname "$(dirname "$(readlink -f "$(which java)")")")/lib/security/cacerts"
  rm -f truststore.p12.tmp
  keytool -importkeystore -noprompt -srckeystore "$cacerts" -srcstorepass $pass \
    -destkeystore truststore.p12.tmp -deststoretype PKCS12 -deststorepass $pass >/dev/null 2>&1 || { echo "settings.sh: cannot copy $cacerts" >&2; exit 1; }
  keytool -importcert -noprompt -alias backend -file cert.pem -keystore truststore.p12.tmp \
    -storetype PKCS12 -storepass $pass
  mv truststore.p12.tmp truststore.p12
fi

cat > hosts <<EOF
$ip api.clinic.example api.clinic-service.example api.clinic-app.example api.doctor-portal.example
127.0.0.1 localhost
EOF
