#!/usr/bin/env python3
"""What Gradle's manifest merger does for this build, in its plainest form: the app's manifest
gets each AAR's <uses-permission>s and <application> children (providers, services, receivers,
activities, meta-data), each once by android:name; children of one element declared by several
AARs (androidx.startup's InitializationProvider) are joined; ${applicationId} becomes the app's
package. Usage: merge-manifests.py APP_MANIFEST OUT AAR_MANIFEST..."""
import sys
import xml.etree.ElementTree as ET

A = '{http://schemas.android.com/apk/res/android}'
T = '{http://schemas.android.com/tools}'
ET.register_namespace('android', A[1:-1])
ET.register_namespace('tools', T[1:-1])


def clean(element, package):
    for e in element.iter():
        for key in list(e.attrib):
            if key.startswith(T):
                del e.attrib[key]
            else:
                e.attrib[key] = e.attrib[key].replace('${applicationId}', package)
    return element


def merge_children(into, element):
    names = {c.get(A + 'name') for c in into}
    for child in element:
        if child.get(A + 'name') not in names:
            into.append(child)


app_root = ET.parse(sys.argv[1]).getroot()
package = app_root.get('package')
application = app_root.find('application')
by_name = {c.get(A + 'name'): c for c in application}
permissions = {p.get(A + 'name') for p in app_root.findall('uses-permission')}
for path in sys.argv[3:]:
    root = clean(ET.parse(path).getroot(), package)
    for p in root.findall('uses-permission'):
        if p.get(A + 'name') not in permissions:
            permissions.add(p.get(A + 'name'))
            app_root.insert(list(app_root).index(application), p)
    lib_application = root.find('application')
    for child in [] if lib_application is None else lib_application:
        if child.tag == 'property':
            continue  # API 31's <property> is unknown to this aapt2 (see android-build.sh)
        name = child.get(A + 'name')
        if name in by_name:
            merge_children(by_name[name], child)
        else:
            by_name[name] = child
            application.append(child)
ET.ElementTree(app_root).write(sys.argv[2], encoding='utf-8', xml_declaration=True)
