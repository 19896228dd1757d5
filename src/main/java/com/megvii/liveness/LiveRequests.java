/*
 * Static helpers that assemble the request strings a liveness session sends: a live token, a
 * parameter JSON, the main liveness request and a signed token. Each builder gathers device facts,
 * stored preferences, remote settings and the three CheckHelper states, then hands them to an Acdd
 * method to serialize. Most builders read the context from the shared FaceLivenessManager
 * instance, so that instance must hold a context before they run. DebugFlags.debug decides which
 * config feeds the signed token and which scene type the main request carries. The class also
 * registers and unregisters an API 33+ back callback through reflection.
 */
package com.megvii.liveness;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.Point;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;

import com.evvemex.csg.lv5.lib.jni.Spring;
import com.evvemex.csg.lv5.sdk.safe.SafeConfigBean;
import com.evvemex.csg.lv5.sdk.utils.DeviceInfo;
import com.evvemex.csg.lv5.sdk.utils.Acdd;
import com.evvemex.csg.lv5.sdk.utils.Bi;
import com.evvemex.csg.lv5.sdk.utils.WhiteBalanceDeltaParams;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.security.MessageDigest;
import java.util.List;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LiveRequests {

    /**
     * Resolves a class name in which nested classes may be written with dots, such as
     * "a.b.Outer.Inner".
     */
    public static Class<?> loadClass(String path) throws ClassNotFoundException {
        try {
            return Class.forName(path);
        } catch (ClassNotFoundException ex) {
            // Retry with the last dot turned into '$' to reach nested classes.
            int dollar = path.lastIndexOf('.');
            // Once no dot is left, the exception from the last, fully '$'-joined attempt is
            // thrown.
            if (dollar == -1) throw ex;
            String parent = path.substring(0, dollar);
            String child = path.substring(dollar + 1);
            // Each failed try moves one more dot to '$', from the right: "a.b.C.D.E" tries
            // "a.b.C.D$E", then "a.b.C$D$E", and so on.
            return loadClass(parent + '$' + child);
        }
    }

    /**
     * Packs the package name, the time in whole seconds, device info, the stored safe config and
     * the three CheckHelper readings into one Acdd.b2 string. Unlike the other builders, it takes
     * its context as a parameter.
     */
    public static String buildLiveToken(Context context, String arg) {
        String packageName = context.getPackageName();
        long now = System.currentTimeMillis() / 1000;
        String arg1Str = "MegLiveStill 5.8.18A";
        DeviceInfo deviceInfo = getDeviceInfo();
        SafeConfigBean safeConfig = SafeConfigStore.config;
        Bi bi = new Bi(CheckHelper.getInstance().getPrimaryState(context), CheckHelper.getInstance().getSecondaryState(context), CheckHelper.getInstance().getLibFlag(context));
        return Acdd.b2(DebugFlags.debug, arg, packageName, now, arg1Str, deviceInfo,bi,safeConfig);
    }

    /**
     * Builds the parameter JSON from the agreement uuid, remote l7Version, git id, stored liveness
     * level and detect mode, then passes the result through addConfirmTime.
     */
    public static String buildParams() {
        DeviceInfo deviceInfo = getDeviceInfo();
        // Calls getPackageName on this context, so the manager instance must already hold one.
        Context context = FaceLivenessManager.InstanceHolder.instance.context;
        SafeConfigBean safeConfig = SafeConfigStore.config;
        RemoteSettings remoteSettings = AgreementPrefs.getRemoteSettings(context);
        Bi bi = new Bi(CheckHelper.getInstance().getPrimaryState(context), CheckHelper.getInstance().getSecondaryState(context), CheckHelper.getInstance().getLibFlag(context));
        // The liveness level falls back to 0 when the preference is unset, and the timestamp is in
        // seconds.
        WhiteBalanceDeltaParams WhiteBalanceDeltaParams = new WhiteBalanceDeltaParams(AgreementPrefs.getAgreementUuid(context), context.getPackageName(), remoteSettings.l7Version, AgreementPrefs.getGitId(context), (Integer) LivenessUtils.getPreference(context, "liveness_level", 0), System.currentTimeMillis() / 1000, "MegLiveStill 5.8.18A", getDetectMode(), DebugFlags.debug);
        return addConfirmTime(context, Acdd.c3( DebugFlags.debug, WhiteBalanceDeltaParams, deviceInfo, bi,safeConfig));
    }

    /**
     * Forwards only LightRotationTime, ModelLibraryType, ImageSize, UploadImageSize and LightType
     * to buildLiveRequest. Every other argument is null, 0 or false. Because MustSayHello is
     * false, the request carries an empty injection string.
     */
    public static String buildDefaultRequest(int LightRotationTime, int ModelLibraryType, int[] DetectZone, List<Integer> LightRotationPositionList, int ImageSize, float UploadImageSize, String[] BlackList, int LightType) {
        return buildLiveRequest(LightRotationTime, ModelLibraryType, null, null, ImageSize, UploadImageSize, null, LightType, null, false, 0, null, 0.0f, 0, 0, 0.0f, 0.0f, false);
    }

    /**
     * Adds the stored confirm time to a JSON object string as "confirm_time". The input comes back
     * unchanged when the context is null, the string is null or empty, the stored time is not
     * positive, or the string does not parse as a JSON object.
     */
    public static String addConfirmTime(Context context, String json) {
        long i = 0;
        if (context == null || json == null || json.length() == 0) {
            return json;
        }
        boolean b = AgreementPrefs.agreed;
        long longValue = (Long) LivenessUtils.getPreference(context, "face_liveness_confirm_time", 0L);
        if (json == null || json.length() == 0) {
            return json;
        }
        JSONObject jsonObject;
        // Example: a stored value of 0, the default, skips parsing entirely. A value of 1700 adds
        // "confirm_time":1700.
        if(longValue > i){
            try {
                jsonObject = new JSONObject(json);
                jsonObject.put("confirm_time", longValue);
                json = jsonObject.toString();
            } catch (JSONException nfe) {
                return json;
            }
        }
        return json;
    }

    /**
     * Maps the stored agreement scene to a mode number: 2, 3 or 1 by default.
     */
    public static int getDetectMode() {
        boolean b = FaceLivenessManager.sInitInProgress;
        Context context = FaceLivenessManager.InstanceHolder.instance.context;
        boolean sceneTwo = AgreementPrefs.isSceneTwo(context);
        boolean sceneThree = AgreementPrefs.isSceneThree(context);
        // Scene two takes precedence, so when both scene flags are set the result is 2.
        return sceneTwo ? 2 : (sceneThree ? 3 : 1);
    }

    /**
     * Encodes a method's parameter types as a short signature string, with "" for a method that
     * takes no parameters.
     */
    public static String getParamSignature(Method method) {
        StringBuilder sb = new StringBuilder();
        Class<?>[] arrClass = method.getParameterTypes();
        if (arrClass == null || arrClass.length == 0) {
            return "";
        }
        for (Class<?> class1 : arrClass) {
            sb.append("_");
            // Boxed and primitive int, boolean and long map to the same code. Any other type uses
            // its simple class name.
            sb.append(class1 == Integer.TYPE || class1 == Integer.class ? "i" : (class1 == String.class ? "s" : (class1 == Boolean.TYPE || class1 == Boolean.class ? "b" : (class1 == Long.TYPE || class1 == Long.class ?
                    "l" : (class1 == byte[].class ? "ba" : class1.getSimpleName())))));
        }
        // Every entry starts with "_", so the first one is dropped. For example, (int, String,
        // byte[], Context) gives "_i_s_ba_Context", which becomes "i_s_ba_Context".
        return sb.toString().substring(1);
    }

    /**
     * Collects the token, app and device identity, detection settings, the signing-certificate
     * digest and a persisted device id into one Acdd.d4 string. It then runs that string's bytes
     * through Spring.C1 and returns them Base64 encoded.
     */
    public static String buildSignedToken(Context context, BaseLivenessConfig baseLivenessConfig, DetectConfig2 detectConfig2, String str, int i, String str2) {
        // An empty or null configured token is replaced by the literal "default-token".
        String token = TextUtils.isEmpty(baseLivenessConfig.token) ? "default-token" : baseLivenessConfig.token;
        String packageName = context.getPackageName();
        String mode = Build.MODEL;
        String release = Build.VERSION.RELEASE;
        boolean debugFlag1 = DebugFlags.debug;

        // Per-type values; those not used by the current type stay -1 / null.
        int typeCode = -1;
        boolean paramsEnabled = false;
        boolean logEnabled = false;
        boolean uploadEnabled = false;
        int[] options = null;
        int level = -1;
        int actionCount = -1;
        int[] actionList = null;
        int flashCount = -1;
        int colorCount = -1;
        int lowerLimit = -1;
        int upperLimit = -1;
        int stepSize = -1;
        int maxCount = -1;
        int minValue = -1;
        int maxValue = -1;
        int defaultValue = -1;

        boolean mirrored;
        DetectFlags flags;
        int retryCount;
        int timeout;
        boolean verbose;
        boolean skipEnabled;
        boolean newVersion;
        String extraData;
        String deviceToken;
        // In debug mode every setting comes from detectConfig2, and extraData and deviceToken are
        // forced to "".
        if (debugFlag1) {
            typeCode = detectConfig2.detectType.code;
            paramsEnabled = detectConfig2.getParams().enabled;
            logEnabled = detectConfig2.logEnabled;
            uploadEnabled = detectConfig2.uploadEnabled;
            options = detectConfig2.getParams().options;
            mirrored = detectConfig2.mirrored;
            level = detectConfig2.getParams().level;
            // The detect type's ordinal picks which parameter group is read. For example, ordinal
            // 1 fills only flashCount and colorCount, and the rest keep -1 or null.
            int type = detectConfig2.detectType.ordinal();
            if (type == 0) {
                actionCount = detectConfig2.getParams().actionCount;
                actionList = detectConfig2.getParams().actionList;
            } else if (type == 1) {
                flashCount = detectConfig2.getParams().flashCount;
                colorCount = detectConfig2.getParams().colorCount;
            } else if (type == 2) {
                lowerLimit = detectConfig2.getParams().lowerLimit;
                upperLimit = detectConfig2.getParams().upperLimit;
                stepSize = detectConfig2.getParams().stepSize;
                maxCount = detectConfig2.getParams().maxCount;
                colorCount = detectConfig2.getParams().colorCount;
            } else if (type == 3) {
                minValue = detectConfig2.getParams().minValue;
                maxValue = detectConfig2.getParams().maxValue;
                defaultValue = detectConfig2.getParams().defaultValue;
            }
            flags = detectConfig2.flags;
            retryCount = detectConfig2.retryCount;
            timeout = detectConfig2.timeout;
            verbose = detectConfig2.verbose;
            skipEnabled = detectConfig2.skipEnabled;
            newVersion = detectConfig2.newVersion;
            extraData = "";
            deviceToken = "";
        }else{
            flags = baseLivenessConfig.flags;
            extraData = baseLivenessConfig.extraData;
            deviceToken = DeviceIdHelper.getId(context);
            retryCount = baseLivenessConfig.retryCount;
            verbose = baseLivenessConfig.verbose;
            timeout = baseLivenessConfig.timeout;
            skipEnabled = baseLivenessConfig.skipEnabled;
            newVersion = baseLivenessConfig.newVersion;
            mirrored = baseLivenessConfig.mirrored;
        }
        // Both branches assign flags, so these five reads need a non-null flags object from
        // whichever config was used.
        boolean statsEnabled = flags.statsEnabled;
        boolean backgroundEnabled = flags.backgroundEnabled;
        boolean thermalEnabled = flags.thermalEnabled;
        boolean cacheEnabled = flags.cacheEnabled;
        boolean reportEnabled = flags.reportEnabled;

        // The first call stores a random UUID, so later calls, here and in getDeviceInfo, reuse
        // the same id.
        String deviceId = LivenessUtils.getDeviceId(context);
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = UUID.randomUUID().toString();
            LivenessUtils.saveDeviceId(context, deviceId);
        }

        String str6 = "";
        byte[] signBytes = null;
        try {
            // Only the first signature is digested. A NameNotFoundException leaves signBytes null.
            Signature[] signatures = context.getPackageManager().getPackageInfo(context.getPackageName(),
                    PackageManager.GET_SIGNATURES).signatures;
            signBytes = signatures[0].toByteArray();
        } catch (PackageManager.NameNotFoundException nfe) {
            nfe.printStackTrace();
        }
        // With no signature bytes, or no digest instance, str6 stays "" and the token is still
        // built.
        if (signBytes != null) {
            MessageDigest messageDigest = null;
            try {
                messageDigest = MessageDigest.getInstance("SHA256");
            } catch (Exception e4) {
                e4.printStackTrace();
            }
            if (messageDigest != null) {
                byte[] sha256Bytes = messageDigest.digest(signBytes);

                StringBuffer stringBuffer = new StringBuffer();
                //Hex-encode the SHA256 of the signing certificate
                for (int i9 = 0; i9 < sha256Bytes.length; i9++) {
                    // Masking turns a negative byte into 0 to 255. For example, 0x0A gives "0a"
                    // through the padding, and -1 gives 255, which is "ff". Each byte yields two
                    // characters, so a 32-byte digest becomes 64.
                    int intValue = sha256Bytes[i9] & 0xFF;
                    if (intValue < 0x10)
                        stringBuffer.append("0"); //Pad to two hex digits
                    stringBuffer.append(Integer.toHexString(intValue));
                }
                str6 = stringBuffer.toString();
            }
        }
        // NO_WRAP keeps the Base64 output on one line, with no newline characters.
        return Base64.encodeToString(
                Spring.C1(debugFlag1, Acdd.d4(
                        token, str2, "MegLiveStill 5.8.18A",
                        packageName, str, i,
                        "android",
                        mode,
                        release,
                        debugFlag1, mirrored, extraData, false,
                        deviceToken,
                        typeCode,
                        level,
                        actionCount,
                        paramsEnabled,
                        logEnabled,
                        uploadEnabled,
                        actionList,
                        options,
                        flashCount,
                        colorCount,
                        lowerLimit,
                        upperLimit,
                        stepSize,
                        maxCount,
                        minValue,
                        maxValue,
                        defaultValue,
                        statsEnabled,
                        backgroundEnabled,
                        thermalEnabled,
                        cacheEnabled,
                        reportEnabled,
                        retryCount,
                        timeout,
                        verbose,
                        skipEnabled,
                        newVersion,
                        str6,
                        deviceId
                ).getBytes()),
                Base64.NO_WRAP);
    }

    /**
     * Builds the main liveness request. It gathers agreement data, stored preferences, device
     * info, a reflective check result and, optionally, injection-check JSON, passes them all to
     * Acdd.a1, and then applies addConfirmTime.
     */
    public static String buildLiveRequest(int LightRotationTime, int ModelLibraryType, int[] DetectZone, List<Integer> LightRotationPositionList, int ImageSize, float UploadImageSize, String[] BlackList, int LightType, List<String> EnvCheckBlackList, boolean ISPEnable, int ExtraCount, List<Point> PointList, float FirstRatio, int FirstSize, int Icc, float SecondRatio, float ThirdRatio, boolean MustSayHello) {
        String checkInfo = "";
        boolean b = FaceLivenessManager.sInitInProgress;
        Context context = FaceLivenessManager.InstanceHolder.instance.context;
        RemoteSettings AgreementArguments = AgreementPrefs.getRemoteSettings(context);
        String AgreementUUID = AgreementPrefs.getAgreementUuid(context);
        int l7Version = AgreementArguments.l7Version;
        String GitID = AgreementPrefs.getGitId(context);
        // The request type is 2000 only when LightRotationTime is 0. Any other value, including a
        // negative one, gives 2001.
        int requestType = ((LightRotationTime == 0) ? 2000 : 2001);
        int livenessLevel = (Integer) LivenessUtils.getPreference(context, "liveness_level", 0);

        long Date = System.currentTimeMillis() / 1000;
        String sdkVersion = "MegLiveStill 5.8.18A";
        DeviceInfo deviceInfo = getDeviceInfo();
        SafeConfigBean SafeConfig = SafeConfigStore.config;

        // The remote flag becomes 1 or 0 for the request.
        boolean secondLevelEnabled = AgreementPrefs.getRemoteSettings(context).secondLevelEnabled;
        int secondLevel = secondLevelEnabled ? 1 : 0;
        Bi bi = new Bi(CheckHelper.getInstance().getPrimaryState(context), CheckHelper.getInstance().getSecondaryState(context), CheckHelper.getInstance().getLibFlag(context));
        String checkConfig = AgreementPrefs.getRemoteSettings(context).checkConfig;
        Class<?> checkClass = null;
        // The check class is consulted only when remote settings supply a non-empty checkConfig.
        // Otherwise checkInfo is "[]".
        if (!(checkConfig == null || checkConfig.isEmpty())) {
            checkClass = CheckHelper.getInstance().checkClass;
        }
        if (checkClass != null) {
            try {
                // Calls a static method "q" that takes one String. A missing method, an access
                // failure or an exception thrown inside it falls back to "[]".
                checkInfo = (String) checkClass.getMethod("q", String.class).invoke(null, checkConfig);
            } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
                e.printStackTrace();
                checkInfo = "[]";
            }
        } else {
            checkInfo = "[]";
        }
        int SilentEnable = 0;
        boolean primaryEnabled = AgreementArguments.primaryCheckEnabled;
        boolean secondaryEnabled = AgreementArguments.secondaryCheckEnabled;
        boolean enable = AgreementArguments.injectionCheckEnabled;
        // SilentEnable is 1 only when injection checking is on together with at least one of the
        // primary or secondary checks.
        if (enable && (primaryEnabled || secondaryEnabled)) {
            SilentEnable = 1;
        }
        if (BlackList != null && BlackList.length > 0) {
            String[] transformBlacklist = new String[BlackList.length];
            for (int i = 0; i < BlackList.length; i++) {
                String sz = BlackList[i];
                // Colour entries written as "#RRGGBB" become "0xRRGGBB". Null entries and other
                // entries pass through as they are.
                if (sz != null && sz.startsWith("#")) {
                    sz = "0x" + sz.substring(1);
                }
                transformBlacklist[i] = sz;
            }
            // The converted values go into a new array, so the caller's array is left untouched.
            BlackList = transformBlacklist;
        }
        boolean debugFlag = DebugFlags.debug;
        String packageName = context.getPackageName();
        int sceneOption = AgreementArguments.sceneOption;
        boolean debugEnabled = DebugFlags.debug;
        // In debug mode, or when the manager's libInfo version is 3, the scene type comes from
        // getDetectMode. Otherwise it is 1.
        int ScenesType = !debugEnabled ? FaceLivenessManager.InstanceHolder.instance.libInfo.version != 3 ? 1 : getDetectMode() : getDetectMode();
        boolean enable_ij = AgreementArguments.injectionCheckEnabled;
        boolean isMustSayHello = MustSayHello;
        String injectionInfo;
        // Injection JSON is built only when the caller sets MustSayHello and remote settings
        // enable injection checking. In every other case the string is "".
        if (isMustSayHello && enable_ij) {
            JSONObject injectionJson = new JSONObject();
            //methodSpecs
            MethodSpec[] methodSpecs = AgreementArguments.methodSpecs;
            if (methodSpecs != null && methodSpecs.length > 0) {
                JSONArray methodSpecsJson = new JSONArray();
                for (MethodSpec spec : methodSpecs) {

                    String className = spec.className;
                    String methodName = spec.methodName;
                    int specId = spec.id;
                    if (!TextUtils.isEmpty(className) && !TextUtils.isEmpty(methodName)) {
                        JSONObject methodSpecJson;
                        try {
                            methodSpecJson = new JSONObject();
                            // getMethods lists public methods, inherited ones included. A class
                            // that cannot be loaded skips its spec without adding an entry.
                            Method[] methods  = loadClass(className).getMethods();
                            methodSpecJson.put("i", specId);
                            JSONArray methodDescriptions = new JSONArray(); //m
                            JSONArray methodSignatures = new JSONArray(); //s
                            for (Method method : methods) {
                                String name = method.getName();
                                // Every overload with the requested name is recorded, so "m" and
                                // "s" stay in parallel order.
                                if (name.equals(methodName)) {
                                    methodDescriptions.put(CheckHelper.getInstance().describeMethod(method));
                                    methodSignatures.put(getParamSignature(method));
                                    method.getName();
                                }
                            }
                            // An entry is added even when no method matched, and then both of its
                            // arrays are empty.
                            methodSpecJson.put("m", methodDescriptions);
                            methodSpecJson.put("s", methodSignatures);
                            methodSpecsJson.put(methodSpecJson);
                        } catch (ClassNotFoundException unused) {
                        } catch (JSONException e) {
                                    e.printStackTrace();
                        } catch(SecurityException e){
                                    e.printStackTrace();
                        }
                    }
                }

                try {
                    // Key "j" appears only when at least one Java spec produced an entry.
                    if (methodSpecsJson.length() > 0) {
                        injectionJson.put("j", methodSpecsJson);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            //methodSpecsNative
            MethodSpec[] methodSpecsNative = AgreementArguments.nativeMethodSpecs;
            if (methodSpecsNative != null && methodSpecsNative.length > 0) {
                JSONArray nativeSpecsJson = new JSONArray();
                for (MethodSpec nativeSpec : methodSpecsNative) {
                    JSONObject nativeSpecJson = new JSONObject();
                    String className = nativeSpec.className;
                    String methodName = nativeSpec.methodName;
                    int specId = nativeSpec.id;

                        try {
                            nativeSpecJson.put("i", specId);
                        // "i" is written first, but the entry is appended only when getNativeInfo
                        // returns exactly two strings, stored as "m" and "d".
                        if (!(TextUtils.isEmpty(className) || TextUtils.isEmpty(methodName))) {
                            List<String> md5String = CheckHelper.getInstance().getNativeInfo(className, methodName);
                            if (md5String != null && md5String.size() == 2) {
                                nativeSpecJson.put("m", md5String.get(0));
                                nativeSpecJson.put("d", md5String.get(1));
                                nativeSpecsJson.put(nativeSpecJson);
                            }
                        }
                        } catch (JSONException e) {
                                e.printStackTrace();
                        }
                }

                try {
                    if (nativeSpecsJson.length() > 0) {
                        injectionJson.put("n", nativeSpecsJson);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            //DLSpecs
            LibSpec dLSpecs = AgreementArguments.libSpecs;
            if (dLSpecs != null) {
                String[] so_name = dLSpecs.soNames;
                String[] libDirs = dLSpecs.libDirs;
                int type = dLSpecs.type;
                // Library hashing runs only for a positive type and when soNames or libDirs has at
                // least one element.
                if (((so_name != null && so_name.length != 0) || (libDirs != null && libDirs.length != 0)) && type > 0) {
                    JSONArray libHashesJson = new JSONArray();
                    Class<?> libCheckClass = CheckHelper.getInstance().checkClass;
                    List<String> libHashes;
                    if (libCheckClass != null) {
                        try {
                            // Calls a static method "s"(String[], String[], int) on the check
                            // class. Any of the three caught reflection failures leaves the list
                            // null, so no "m" key is written.
                            libHashes = (List) libCheckClass
                                    .getMethod("s", new Class[]{String[].class, String[].class, Integer.TYPE})
                                    .invoke(null, new Object[]{so_name, libDirs, Integer.valueOf(type)});
                        } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
                            e.printStackTrace();
                            libHashes = null;
                        }
                    } else {
                        libHashes = null;
                    }

                    if (libHashes != null && libHashes.size() > 0) {
                        for (String md5 : libHashes) {
                            libHashesJson.put(md5);
                        }
                    }
                    try {
                        if (libHashesJson.length() > 0) {
                            // At the top level "m" holds the library hash list. Inside each "j"
                            // entry, "m" holds method descriptions.
                            injectionJson.put("m", libHashesJson);
                        }
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            }
            //mapSpecs
            JSONArray mapHashesJson = new JSONArray();
            Class<?> mapCheckClass = CheckHelper.getInstance().checkClass;
            List<String> mapHashes;
            if (mapCheckClass != null) {
                try {
                    // Calls a no-argument static method "t". A null check class or a caught
                    // reflection failure means no "s" key is added.
                    mapHashes = (List) mapCheckClass.getMethod("t", new Class[0])
                            .invoke(null, new Object[0]);
                    mapHashes.size();
                } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
                     e.printStackTrace();
                     e.getMessage();
                     mapHashes = null;
                }
            } else {
                mapHashes = null;
            }
            if (mapHashes != null && mapHashes.size() > 0) {
                mapHashes.size();
                for (String md5 : mapHashes) {
                    mapHashesJson.put(md5);
                }
            }

            try {
                if (mapHashesJson.length() > 0) {
                    // Key "s" appears only when the "t" call returned at least one string.
                    injectionJson.put("s", mapHashesJson);
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
            Thread.currentThread().getName();
            injectionJson.toString();
            // When every section came back empty, this is "{}" rather than "".
            injectionInfo = injectionJson.toString(); //occurs only when enable_ij is true and isMustSayHello is true
        }else{
            injectionInfo = "";
        }
        // Confirm time is added last, after Acdd.a1 has produced the JSON string.
        return addConfirmTime(context, Acdd.a1(debugFlag, ModelLibraryType, DetectZone, LightRotationPositionList, ImageSize,
                UploadImageSize, BlackList, LightType, EnvCheckBlackList, 
                AgreementUUID, packageName, l7Version, GitID, requestType, 
                livenessLevel, Date,
                sdkVersion, sceneOption, secondLevel, deviceInfo, bi, SafeConfig, ScenesType,
                ISPEnable, ExtraCount, PointList, FirstRatio, FirstSize, Icc, SecondRatio,
                ThirdRatio, checkInfo, injectionInfo, SilentEnable)); //builds the request

    }

    /**
     * Collects the build properties together with stored exposure limits, the DeviceIdHelper
     * token, the CheckHelper lib flag and the persisted device id. It reads the context from the
     * shared manager instance.
     */
    public static DeviceInfo getDeviceInfo() {
        String release = Build.VERSION.RELEASE;
        String model = Build.MODEL;
        String brand = Build.BRAND;
        String os = "Android";
        String api_level = "" + Build.VERSION.SDK_INT;
        String abi = Build.CPU_ABI;
        boolean a = FaceLivenessManager.sInitInProgress;
        Context context = FaceLivenessManager.InstanceHolder.instance.context;
        boolean agreed = AgreementPrefs.agreed;
        // The exposure limits default to 12 and -12 when they are not stored. Both are sent as
        // decimal strings.
        String high = "" + ((Integer) LivenessUtils.getPreference(context, "exposure_high", 12)).intValue();
        String low = "" + ((Integer) LivenessUtils.getPreference(context, "exposure_low", -12)).intValue();
        String deviceToken = DeviceIdHelper.getId(context);

        int libFlag = CheckHelper.getInstance().getLibFlag(context);
        // This uses the same stored-or-new UUID rule as buildSignedToken, so the two builders
        // report one id.
        String deviceId = LivenessUtils.getDeviceId(context);
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = UUID.randomUUID().toString();
            LivenessUtils.saveDeviceId(context, deviceId);
        }
        String hardware = Build.HARDWARE;
        return new DeviceInfo(os, release, model, brand, api_level, abi, high, low, deviceToken, libFlag, deviceId, hardware);
    }

    /**
     * Registers an OnBackInvokedCallback through reflection.
     * Returns the registered proxy, or null below API 33 or on failure.
     */
    public static Object registerBackCallback(Activity activity, VoidCallback listener) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) return null;
        try {
            Class<?> cb       = Class.forName("android.window.OnBackInvokedCallback");
            Class<?> dispClz  = Class.forName("android.window.OnBackInvokedDispatcher");

            // The OnBackInvokedCallback interface is implemented by a dynamic proxy whose calls go
            // to BackInvokedHandler, with the activity and listener.
            Object proxy = Proxy.newProxyInstance(cb.getClassLoader(), new Class[]{cb},
                    new BackInvokedHandler(activity, listener, null));

            Object dispatcher = activity.getClass().getMethod("getOnBackInvokedDispatcher")
                    .invoke(activity);
            Method register = dispClz
                    .getMethod("registerOnBackInvokedCallback", int.class, cb);
            int PRIORITY_DEFAULT = 0;
            // The platform's PRIORITY_DEFAULT value is read when the field exists. If it is
            // missing, priority 0 is used.
            try { PRIORITY_DEFAULT = dispClz
                    .getField("PRIORITY_DEFAULT").getInt(null); } catch (NoSuchFieldException ignore) {}
            register.invoke(dispatcher, PRIORITY_DEFAULT, proxy);
            // The caller keeps this proxy and passes it to unregisterBackCallback, because
            // unregistering needs the same object.
            return proxy;
        } catch (Throwable ignore) {
            return null;
        }
    }
    /**
     * Removes a proxy returned by registerBackCallback from the activity's dispatcher. It does
     * nothing below API 33 or for a null callback, and any failure is swallowed.
     */
    public static void unregisterBackCallback(Activity activity, Object callback) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU || callback == null) return;
        try {
            Class<?> cb  = Class.forName("android.window.OnBackInvokedCallback");
            Class<?> dispClz = Class.forName("android.window.OnBackInvokedDispatcher");

            Object dispatcher = activity.getClass().getMethod("getOnBackInvokedDispatcher")
                    .invoke(activity);
            Method unregister = dispClz
                    .getMethod("unregisterOnBackInvokedCallback", cb);
            unregister.invoke(dispatcher, callback);
        } catch (Throwable ignore) {
        }
    }


}
