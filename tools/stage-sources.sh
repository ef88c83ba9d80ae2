#!/bin/sh
# Run by exec-maven-plugin in generate-sources (cwd = project basedir). The build compiles
# target/sources: symbolic links to every source under src/main/java and stubs/, less the
# first-commit sources that the list file (one path a line, relative to src/main/java) names
# as not yet built.
set -eu
LIST="$1"
T=target/sources
BASE=$(pwd)
rm -rf $T
mkdir -p $T
cp -rs "$BASE/src/main/java/." $T/
[ -d stubs ] && cp -rs "$BASE/stubs/." $T/
sed -e 's/#.*//' -e 's/[[:space:]]*$//' -e '/^$/d' -e "s|^|$T/|" "$LIST" | xargs -r rm -f
