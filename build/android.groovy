// The Android part of the Maven build, run by gmavenplus in generate-sources:
// 1. copies the first-commit sources that are not on out-of-build.txt into target/build-src;
// 2. unpacks each AAR and puts its classes on the class path (main or test);
// 3. runs Debian's aapt over the app's res and the AARs' res, writes R for the app,
//    the packages that share the app's R, and each AAR package (one set of ids);
// 4. writes BuildConfig and the config file that Robolectric reads.
import java.nio.file.*
import java.util.zip.*

def base = project.basedir
def target = new File(project.build.directory)
def prop = { String k -> session.userProperties.getProperty(k) ?: project.properties.getProperty(k) }
def appPackage = prop('app.package')

// 1. sources in the build
def srcRoot = new File(base, 'src/main/java')
def buildSrc = new File(target, 'build-src')
def outList = new File(base, 'out-of-build.txt')
def excluded = [] as Set
if (outList.exists()) outList.eachLine { l -> l = l.trim(); if (l && !l.startsWith('#')) excluded << l }
def wanted = [] as Set
srcRoot.eachFileRecurse(groovy.io.FileType.FILES) { f ->
    def rel = base.toPath().relativize(f.toPath()).toString().replace('\\', '/')
    if (rel in excluded) return
    def sub = srcRoot.toPath().relativize(f.toPath()).toString()
    wanted << sub
    def dest = new File(buildSrc, sub)
    if (!dest.exists() || dest.lastModified() != f.lastModified() || dest.length() != f.length()) {
        dest.parentFile.mkdirs()
        Files.copy(f.toPath(), dest.toPath(), StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.COPY_ATTRIBUTES)
    }
}
if (buildSrc.exists()) buildSrc.eachFileRecurse(groovy.io.FileType.FILES) { f ->
    if (!(buildSrc.toPath().relativize(f.toPath()).toString() in wanted)) f.delete()
}

// 2. AARs
def aarDir = new File(target, 'aars')
def classesDir = new File(project.build.outputDirectory)
def testClassesDir = new File(project.build.testOutputDirectory)
def aarClasses = new File(target, 'aar-classes/main'), aarTestClasses = new File(target, 'aar-classes/test')
def aars = project.artifacts.findAll { it.type == 'aar' }
def unzip = { File zip, File into, Closure filter ->
    new ZipFile(zip).withCloseable { z ->
        z.entries().each { e ->
            if (e.isDirectory() || !filter(e.name)) return
            def out = new File(into, e.name)
            out.parentFile.mkdirs()
            out.withOutputStream { os -> os << z.getInputStream(e) }
        }
    }
}
def resDirs = []
def libPackages = [:]
aars.each { a ->
    def dir = new File(aarDir, "${a.groupId}_${a.artifactId}")
    def stamp = new File(dir, '.stamp')
    def into = a.scope == 'test' ? aarTestClasses : aarClasses
    if (!stamp.exists() || stamp.text != a.version || !new File(into, ".aar-${a.groupId}_${a.artifactId}").exists()) {
        dir.deleteDir(); dir.mkdirs()
        unzip(a.file, dir) { true }
        def jars = [new File(dir, 'classes.jar')] + (new File(dir, 'libs').listFiles()?.findAll { it.name.endsWith('.jar') } ?: [])
        // Kotlin finds an AAR's top-level functions (extensions) through its META-INF/*.kotlin_module
        jars.findAll { it.exists() }.each { j -> unzip(j, into) { n -> !n.startsWith('META-INF/') || n.endsWith('.kotlin_module') } }
        // aapt 1 reads no <id name=".."/> (an aapt2 form): write it as an item
        new File(dir, 'res/values').listFiles()?.findAll { it.name.endsWith('.xml') }?.each { f ->
            def t = f.text
            def fixed = t.replaceAll(/<id name="([^"]+)"\s*\/>/, '<item type="id" name="$1"/>')
            if (fixed != t) f.text = fixed
        }
        new File(into, ".aar-${a.groupId}_${a.artifactId}").text = a.version
        stamp.text = a.version
    }
    if (a.scope != 'test' && new File(dir, 'res').isDirectory()) resDirs << new File(dir, 'res')
    def rtxt = new File(dir, 'R.txt')
    def manifest = new File(dir, 'AndroidManifest.xml')
    if (a.scope != 'test' && rtxt.exists() && rtxt.length() > 0 && manifest.exists()) {
        def pkg = (manifest.text =~ /package="([^"]+)"/)[0][1]
        libPackages[pkg] = (libPackages[pkg] ?: []) + [rtxt]
    }
}

// every build starts from the AAR classes alone, so no class of a file now out of the build lingers
[[aarClasses, classesDir, 'kotlin-classes'], [aarTestClasses, testClassesDir, 'kotlin-test-classes']].each { from, to, kotlinOut ->
    new File(target, kotlinOut).deleteDir()
    to.deleteDir(); to.mkdirs()
    if (from.exists()) Files.walk(from.toPath()).each { src ->
        def dest = to.toPath().resolve(from.toPath().relativize(src))
        if (Files.isDirectory(src)) Files.createDirectories(dest) else Files.createLink(dest, src)
    }
}

// 3. aapt
def aapt = ['/usr/bin/aapt', 'aapt'].find { new File(it).exists() } ?: 'aapt'
def framework = new File(prop('aapt.framework'))
if (!framework.exists()) throw new IllegalStateException("${framework} is missing: apt-get update && apt-get install -y aapt android-framework-res")
def manifestFile = new File(base, 'src/main/AndroidManifest.xml')
def appRes = new File(base, 'src/main/res')
def assets = new File(base, 'src/main/assets')
def apk = new File(target, 'resources.apk')
def rDir = new File(target, 'generated-sources/r')
def symbols = new File(target, 'r-symbols')
def newest = { File f -> long m = 0; if (f.isDirectory()) f.eachFileRecurse { m = Math.max(m, it.lastModified()) }; Math.max(m, f.exists() ? f.lastModified() : 0) }
long inputs = [manifestFile, appRes, assets, new File(base, 'pom.xml'), new File(base, 'build/android.groovy')].collect { newest(it) }.max()
inputs = Math.max(inputs, aars.collect { it.file.lastModified() }.max() ?: 0)
if (!apk.exists() || apk.lastModified() < inputs || !rDir.exists()) {
    rDir.deleteDir(); rDir.mkdirs(); symbols.deleteDir(); symbols.mkdirs()
    def cmd = [aapt, 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors',
               '--output-text-symbols', symbols.path, '-M', manifestFile.path, '-S', appRes.path]
    resDirs.each { cmd += ['-S', it.path] }
    if (assets.isDirectory()) cmd += ['-A', assets.path]
    cmd += ['-I', framework.path, '-J', rDir.path, '-F', apk.path]
    def p = cmd.execute()
    def err = new StringBuffer(), out = new StringBuffer()
    p.consumeProcessOutput(out, err)
    int rc = p.waitFor()
    if (out) log.info(out.toString())
    if (err) err.toString().eachLine { log.warn(it) }
    if (rc != 0) { apk.delete(); throw new IllegalStateException("aapt failed with exit code ${rc}") }

    def appR = new File(rDir, appPackage.replace('.', '/') + '/R.java')
    // the packages whose code shares the app's resources
    prop('r.extra.packages').split(':').each { pkg ->
        def f = new File(rDir, pkg.replace('.', '/') + '/R.java')
        f.parentFile.mkdirs()
        f.text = appR.text.replaceFirst(/package [\w.]+;/, "package ${pkg};")
    }
    // library packages: their own symbols, the app's final ids
    def finalIds = [:]
    new File(symbols, 'R.txt').eachLine { l -> def m = l =~ /^(\S+) (\S+) (\S+) (.*)$/; if (m) finalIds["${m[0][2]} ${m[0][3]}"] = [m[0][1], m[0][4]] }
    libPackages.each { pkg, files ->
        if (pkg == appPackage) return
        def byType = new TreeMap<String, TreeMap<String, String>>()
        files.each { rt -> rt.eachLine { l ->
            def m = l =~ /^(\S+) (\S+) (\S+) /
            if (!m) return
            def key = "${m[0][2]} ${m[0][3]}"
            def fin = finalIds[key]
            if (!fin) return
            def jtype = fin[0] == 'int[]' ? 'int[]' : 'int'
            def value = fin[0] == 'int[]' ? "new int[] ${fin[1]}" : fin[1]
            byType.computeIfAbsent(m[0][2]) { new TreeMap() }[m[0][3]] = "public static ${jtype} ${m[0][3]} = ${value};"
        } }
        def sb = new StringBuilder("package ${pkg};\n\npublic final class R {\n")
        byType.each { t, fields -> sb << "  public static final class ${t} {\n"; fields.each { n, d -> sb << "    ${d}\n" }; sb << "  }\n" }
        sb << "}\n"
        def f = new File(rDir, pkg.replace('.', '/') + '/R.java')
        f.parentFile.mkdirs(); f.text = sb.toString()
    }
}

// 4. BuildConfig and Robolectric's config
def mf = manifestFile.text
def attr = { String n, String d -> def m = mf =~ /android:${n}="([^"]+)"/; m ? m[0][1] : d }
def buildConfig = { String pkg, String extra ->
    def f = new File(rDir, pkg.replace('.', '/') + '/BuildConfig.java')
    def text = """package ${pkg};

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("true");
  public static final String APPLICATION_ID = "${appPackage}";
  public static final String BUILD_TYPE = "debug";
  public static final int VERSION_CODE = ${attr('versionCode', '1')};
  public static final String VERSION_NAME = "${attr('versionName', '1.0')}";
${extra}}
"""
    if (!f.exists() || f.text != text) { f.parentFile.mkdirs(); f.text = text }
}
buildConfig(appPackage, '')
buildConfig('ru.welsavia.channelone.tv1player', '  public static final String SDK_VERSION = "' + attr('versionName', '1.0') + '";\n')
def cfg = new File(testClassesDir, 'com/android/tools/test_config.properties')
cfg.parentFile.mkdirs()
cfg.text = "android_merged_manifest=${manifestFile.absolutePath}\nandroid_resource_apk=${apk.absolutePath}\nandroid_custom_package=${appPackage}\n"
