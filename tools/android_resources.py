"""Build step run by Maven (generate-sources): unpacks the AARs that maven-dependency-plugin copied
to target/aars, puts their classes into target/classes, and links their resources with the app's
through Debian's aapt2 into target/app.apk (loaded by Robolectric) and R sources under
target/generated-sources/r."""
import glob, os, re, shutil, subprocess, zipfile

FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
T = "target"
AAR_DIR, CLASSES, R_DIR = T + "/aar", T + "/classes", T + "/generated-sources/r"


def copy_res(src, dst):
    """Copies a library's res, leaving out what the API 29 framework and this aapt2 can't read."""
    macros, files = {}, []
    for d in os.listdir(src):
        m = re.search(r"-v(\d+)(-|$)", d)
        if m and int(m.group(1)) >= 30:
            continue
        os.makedirs(f"{dst}/{d}")
        for f in os.listdir(f"{src}/{d}"):
            path = f"{dst}/{d}/{f}"
            shutil.copy(f"{src}/{d}/{f}", path)
            files.append(path)
    for path in files:
        if path.endswith(".xml"):
            text = open(path, encoding="utf-8").read()
            for name, value in re.findall(r'<macro name="([^"]+)">([^<]*)</macro>', text):
                macros[name] = value
    for path in files:
        if not path.endswith(".xml"):
            continue
        text = open(path, encoding="utf-8").read()
        new = re.sub(r'\s*<macro name="[^"]+">[^<]*</macro>', "", text)
        new = new.replace('<attr name="android:lStar"/>', '<attr name="android_lStar" format="float"/>')
        while "@macro/" in new:
            new = re.sub(r"@macro/([\w.]+)", lambda m: macros[m.group(1)], new)
        if new != text:
            open(path, "w", encoding="utf-8").write(new)


def main():
    shutil.rmtree(AAR_DIR, ignore_errors=True)
    os.makedirs(CLASSES, exist_ok=True)
    libs, packages = [], []
    for aar in sorted(glob.glob(T + "/aars/*.aar")):
        name = os.path.basename(aar)[:-4]
        out = f"{AAR_DIR}/{name}"
        zipfile.ZipFile(aar).extractall(out)
        for jar in [out + "/classes.jar"] + glob.glob(out + "/libs/*.jar"):
            if os.path.exists(jar):
                with zipfile.ZipFile(jar) as z:
                    z.extractall(CLASSES, [n for n in z.namelist() if n.endswith(".class") and "module-info" not in n])
        if os.path.isdir(out + "/res") and os.listdir(out + "/res"):
            copy_res(out + "/res", out + "/res-29")
            subprocess.run(["aapt2", "compile", "--dir", out + "/res-29", "-o", out + ".zip"], check=True)
            libs += ["-R", out + ".zip"]
        r_txt = out + "/R.txt"
        if os.path.exists(r_txt) and os.path.getsize(r_txt) > 0:
            packages.append(re.search(r'package="([^"]+)"', open(out + "/AndroidManifest.xml").read()).group(1))
    subprocess.run(["aapt2", "compile", "--dir", "src/main/res", "-o", T + "/app-res.zip"], check=True)
    shutil.rmtree(R_DIR, ignore_errors=True)
    os.makedirs(R_DIR)
    subprocess.run(["aapt2", "link", "-I", FRAMEWORK, "--manifest", "src/main/AndroidManifest.xml",
                    "--auto-add-overlay", *libs, "-R", T + "/app-res.zip", "--java", R_DIR,
                    "--extra-packages", ":".join(sorted(set(packages))), "-o", T + "/app.apk"], check=True)


main()
