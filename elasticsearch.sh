#!/usr/bin/env bash
# Fetches Elasticsearch 7.17.10 from Maven Central and runs it on 127.0.0.1:9200 for the push.
#   bash elasticsearch.sh start | stop
#   bash elasticsearch.sh test    starts it, builds and runs all tests, and stops it again
set -eu
cd "$(dirname "$0")"
VERSION=7.17.10
ES_HOME=${TMPDIR:-/tmp}/elasticsearch-$VERSION
ES_USER=elasticsearch

start() {
	if [ ! -d "$ES_HOME" ]; then
		mvn -B -q dependency:unpack -Dartifact=org.elasticsearch.distribution.integ-test-zip:elasticsearch:$VERSION:zip \
			-DoutputDirectory="$(dirname "$ES_HOME")"
	fi
	# The zip holds no JDK: it runs on the java of the PATH.
	export ES_JAVA_HOME=$(dirname "$(dirname "$(readlink -f "$(command -v java)")")")
	export ES_JAVA_OPTS="-Xms512m -Xmx512m"
	local as=()
	# Elasticsearch refuses to run as root.
	if [ "$(id -u)" = 0 ]; then
		id "$ES_USER" >/dev/null 2>&1 || useradd --system --no-create-home "$ES_USER"
		chown -R "$ES_USER" "$ES_HOME"
		as=(runuser -u "$ES_USER" --)
	fi
	"${as[@]}" "$ES_HOME/bin/elasticsearch" -d -p "$ES_HOME/pid" -Ediscovery.type=single-node \
		-Enetwork.host=127.0.0.1 -Ehttp.port=9200 >"$ES_HOME/logs/console.log" 2>&1
	for i in $(seq 120); do
		curl -fs http://127.0.0.1:9200 >/dev/null && return 0
		sleep 1
	done
	echo "Elasticsearch did not answer on 127.0.0.1:9200; see $ES_HOME/logs" >&2
	return 1
}

stop() {
	[ -f "$ES_HOME/pid" ] || return 0
	local pid=$(cat "$ES_HOME/pid")
	kill "$pid" 2>/dev/null || true
	while kill -0 "$pid" 2>/dev/null; do sleep 1; done
	rm -f "$ES_HOME/pid"
}

case "${1:-}" in
start) start ;;
stop) stop ;;
test)
	start
	trap stop EXIT
	mvn -B verify
	;;
*)
	echo "usage: bash elasticsearch.sh start|stop|test" >&2
	exit 1
	;;
esac
