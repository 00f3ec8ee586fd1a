#!/bin/bash
# Starts SCT: writes configuration/config.ini from the bundles in plugins/ and runs Equinox.
# Working folders go under $SCT_HOME (default ~/sct); pass -Dsct.home=... through SCT_VMARGS to move them.
cd "$(dirname "$0")"
HOME_DIR=${SCT_HOME:-$HOME/sct}
mkdir -p configuration "$HOME_DIR"
# 选项对话框保存的语言、XML解析方式（usr/下的ini文件），启动时生效
for ini in "$HOME_DIR"/usr/*.ini; do
	[ -f "$ini" ] && SCT_VMARGS="$(grep -E '^-D(user\.language|parser)=' "$ini" | tr '\n' ' ')$SCT_VMARGS"
done
# ini未给出时用选项的默认值（中文、内存方式）；同名参数以后出现的为准
SCT_VMARGS="-Duser.language=zh_CN -Dparser=dom4j $SCT_VMARGS"
bundles=""
for jar in plugins/*.jar; do
	name=$(basename "$jar")
	case $name in org.eclipse.osgi-*) continue ;; esac
	unzip -p "$jar" META-INF/MANIFEST.MF 2>/dev/null | grep -q '^Bundle-SymbolicName' || continue
	case $name in
		org.apache.felix.scr-*|org.eclipse.equinox.common-*|org.eclipse.equinox.event-*) start="@2:start" ;;
		org.eclipse.core.runtime-*) start="@start" ;;
		*) start="" ;;
	esac
	bundles="$bundles${bundles:+,}reference:file:$name$start"
done
cat > configuration/config.ini <<INI
osgi.bundles=$bundles
osgi.bundles.defaultStartLevel=4
eclipse.application=com.norrezo.found.application
osgi.configuration.cascaded=false
INI
exec java -Dsct.home="$HOME_DIR" $SCT_VMARGS -jar plugins/org.eclipse.osgi-3.20.0.jar -configuration configuration \
	-data "$HOME_DIR/workspace" -consoleLog -clean -clearPersistedState "$@"
