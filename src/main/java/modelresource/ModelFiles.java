/*
 * Locates and validates the downloaded liveness model package on disk for the device's ABI. getAbi
 * picks an arm64-v8a or armeabi-v7a entry matching the process bitness, and both the expected file
 * list and the library paths checked by loadLocalModel are built from it. With no such ABI the
 * file list is empty and loading returns null. loadLocalModel checks that the res directory, the
 * model binary and two native libraries are present and non-empty, and returns their absolute
 * paths in a ModelPaths. loadDefaultModel applies this to the model directory resolved by
 * AlgoModelTaskManager.
 */
package modelresource;

import android.os.Build;
import android.os.Process;

import com.didi.safety.onesdk.modelresource.ODRResourceType;
import com.didichuxing.dfbasesdk.algomodel.AlgoModelTaskManager;

import java.io.File;

import jalnovel.JalnoVel;

/**
 * 模型文件路径与目录校验逻辑。
 */
public final class ModelFiles {

    public static final String TAG = "JalnoVelModelResource";

    /**
     * Absolute paths returned by loadLocalModel; path1 holds the libcsgface.so path and path2 the
     * libfinauthlivenessv5Ex.so path.
     */
    public static final class ModelPaths {

        public final String path1;
        public final String path2;
        public final String modelPath;
        public final String resourceDirPath;
        public final String packageRootPath;

        public ModelPaths(String path1, String path2, String modelPath, String resourceDirPath, String packageRootPath) {
            this.path1 = path1;
            this.path2 = path2;
            this.modelPath = modelPath;
            this.resourceDirPath = resourceDirPath;
            this.packageRootPath = packageRootPath;
        }

        @Override
        public String toString() {
            return "packageRootPath=" + packageRootPath
                    + ", path1=" + path1
                    + ", path2=" + path2
                    + ", modelPath=" + modelPath
                    + ", resourceDirPath=" + resourceDirPath;
        }
    }

    /**
     * Relative names a download must contain; on a 64-bit process reporting arm64-v8a, the third
     * entry becomes the package folder plus "so/arm64-v8a/libcsgface.so". ModelTaskStarter treats
     * the empty array as an unsupported ABI.
     */
    public static String[] getModelFileNames() {
        String abi = getAbi();
        if (abi == null) {
            return new String[0];
        }
        String[] modelFilesNames = new String[]{
                "Android_chinaMGFaceV5/" +
                        "model/facelivemodel.bin",
                "Android_chinaMGFaceV5/" +
                        "res/values/livenessv5_sdk_strings.xml",
                "Android_chinaMGFaceV5/" +
                        "so/" + abi + "/libcsgface.so",
                "Android_chinaMGFaceV5/" +
                        "so/" + abi + "/libfinauthlivenessv5Ex.so"
        };
        return modelFilesNames;
    }

    /**
     * Only the list for the running process's bitness is searched, since a process can load
     * libraries only of its own bitness. A 64-bit process reporting arm64-v8a gets arm64-v8a, a
     * 32-bit one reporting armeabi-v7a gets armeabi-v7a, and an x86-only list yields null.
     */
    public static String getAbi() {
        String[] abis;
        if (Process.is64Bit()) {
            abis = Build.SUPPORTED_64_BIT_ABIS;
        } else {
            abis = Build.SUPPORTED_32_BIT_ABIS;
        }
        if (abis == null) {
            return null;
        }
        for (String abi : abis) {
            if ("arm64-v8a".equals(abi) || "armeabi-v7a".equals(abi)) {
                return abi;
            }
        }
        return null;
    }

    public static ModelPaths loadLocalModel(File root) {
        if (root == null || !root.isDirectory()) {
            return null;
        }
        // Using the nested folder when present lets root be either the download directory or the
        // package folder itself.
        File localRootDir = root;
        File nestedRootDir = new File(root, "Android_chinaMGFaceV5");
        if (nestedRootDir.isDirectory()) {
            localRootDir = nestedRootDir;
        }
        File res = new File(localRootDir, "res");
        File model = new File(localRootDir, "model/facelivemodel.bin");
        // listFiles gives null when res is not a directory; an empty res folder is rejected as
        // well.
        File[] resFiles = res.listFiles();
        if (!res.isDirectory() || resFiles == null || resFiles.length == 0 || !model.isFile() || model.length() == 0L) {
            return null;
        }
        String abi = getAbi();
        if (abi == null) {
            return null;
        }
        // Libraries are required only for the current ABI; other ABIs are neither checked nor
        // returned.
        File so = new File(localRootDir, "so/" + abi);
        File csgFaceSo = new File(so, "libcsgface.so");
        File livenessSo = new File(so, "libfinauthlivenessv5Ex.so");
        if (!csgFaceSo.isFile() || csgFaceSo.length() == 0L || !livenessSo.isFile() || livenessSo.length() == 0L) {
            return null;
        }
        return new ModelPaths(
                csgFaceSo.getAbsolutePath(),
                livenessSo.getAbsolutePath(),
                model.getAbsolutePath(),
                res.getAbsolutePath(),
                localRootDir.getAbsolutePath()
        );
    }

    /**
     * Any Throwable while resolving the directory or checking files yields null, the same result
     * as a missing or incomplete package.
     */
    public static ModelPaths loadDefaultModel() {
        try {
            return loadLocalModel(new File(
                    AlgoModelTaskManager.getModelDir(
                            JalnoVel.getModelRootDir(),
                            ODRResourceType.TYPE_FACE_PLUS_V5.getType())));
        } catch (Throwable t) {
            return null;
        }
    }

    public static boolean isAbiSupported() {
        return getAbi() != null;
    }

}
