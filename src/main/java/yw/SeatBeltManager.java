/*
 * Keeps a table of voice model files, each valid only within a date window. The table is held in
 * two static collections, entriesByName keyed by voice name and entryList in insertion order.
 * refreshFiles, addEntity and parseXml fill both collections, and refreshFromConfig trims
 * entryList to the entries that remote config names. Entries come from a remote-config JSON list
 * or an XML resource, and their end date is pushed one day later so the whole end day counts.
 * getPathForVoice returns the named voice's file when it is in its window; otherwise
 * pickWeightedPath draws among in-window entries in proportion to their weight. replaceWords is a
 * separate text helper driven by a JSON word map.
 */
package yw;

import android.text.TextUtils;

import com.didi.speechsynthesizer.publicutility.SpeechLogger;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.File;
import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * 安全带音色模型文件的管理
 */

public class SeatBeltManager {

    /**
     * 24 × 60 × 60 × 1000 = 86,400,000 ms.
     */
    public static final long ONE_DAY_MILLIS = 24 * 60 * 60 * 1000;

    /**
     * 按音色名保存对应的条目
     */
    public static final HashMap<String, tts.TtsModelFile> entriesByName
            = new HashMap<>();
    /**
     * pickWeightedPath draws from this list, and refreshFromConfig trims it.
     */
    public static final ArrayList<tts.TtsModelFile> entryList
            = new ArrayList<>();

    /**
     * The start is exclusive and the end inclusive, unlike isInRange, which includes both ends.
     * With start 1000, an instant of 1000 fails here but passes isInRange.
     */
    public static boolean isInWindow(long startMillis, long nowMillis, long endMillis) {
        return startMillis < nowMillis && nowMillis <= endMillis;
    }

    /**
     * Returns text unchanged when jsonStr fails to parse or parses to null. Each key found in text
     * has every occurrence replaced, and one badcase event is reported per matched key. Keys are
     * visited in the map's iteration order, which the code does not fix. So a replacement value
     * that contains another key may or may not be rewritten again. Example: {"A":"B"} applied to
     * "xAyA" gives "xByB" with one report.
     */
    public static String replaceWords(String jsonStr, String text) {
        Gson gson = new Gson();
        HashMap<String, String> jsonMap ;
        try {
            /**
             * jsonStr 为 原词 -> 替换词 的映射
             */
           jsonMap= gson.fromJson(jsonStr, HashMap.class);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            SpeechLogger.logE(e.getMessage());
            return text;
        }
        if (jsonMap == null){
            return text;
        }
        SpeechLogger.logD("text = " + text);
        Set<Map.Entry<String, String>> entries = jsonMap.entrySet();
        Iterator<Map.Entry<String, String>> iterator = entries.iterator();
        while (iterator.hasNext()){
            Map.Entry<String, String> next = iterator.next();
            String replaceKey = next.getKey();
            String replaceValue = next.getValue();
            if (text.contains(replaceKey)){
                text = text.replace(replaceKey,replaceValue);
                SpeechLogger.logD(" replace  ---  text = " + text);
                // 上报poi名称不正确的badcase
                zw.EventReporter.report("event_tts_badcase");
            }
        }
        return text;
    }


    /**
     * 获取播放文件路径
     */
    public static synchronized String getPathForVoice(String voiceName) {

        // Remote config is reread and entryList trimmed on every lookup, under the class lock.
        refreshFromConfig();

        if (TextUtils.isEmpty(voiceName)) {
            return pickWeightedPath();
        }

        // Both an empty name and an unknown name fall back to the weighted pick.
        tts.TtsModelFile modelFileEntity = entriesByName.get(voiceName);

        if (modelFileEntity == null) {
            return pickWeightedPath();
        }

        long nowMillis = System.currentTimeMillis();
        // This check uses isInWindow, so an entry is not returned at exactly its start instant.
        if (isInWindow(modelFileEntity.startTime,
            nowMillis, modelFileEntity.endTime)) {
            return modelFileEntity.dataPath;
        } else {
            return pickWeightedPath();
        }
    }

    /**
     * 按权重选择模型，权重越大概率越大
     */
    public static String pickWeightedPath() {
        ArrayList<tts.TtsModelFile> tmpEntityList = new ArrayList<>();
        int totalWeight = 0;
        for (int index = 0; index < SeatBeltManager.entryList.size(); index++) {
            // The filter uses isInRange, which includes both ends of the window.
            boolean isInWindow = isInRange(SeatBeltManager.entryList.get(index).startTime, SeatBeltManager.entryList.get(index).endTime, System.currentTimeMillis());
            if (isInWindow) {
                for (int i = 0; i < SeatBeltManager.entryList.get(index).weight; i++) {
                    tmpEntityList.add(SeatBeltManager.entryList.get(index));
                }
                // An entry with weight 0 adds no slots and nothing to the total, so it is never
                // drawn.
                totalWeight += SeatBeltManager.entryList.get(index).weight;
            }
        }
        // With no entry in its window the result is an empty string, not null.
        if (totalWeight > 0) {
            Random rand = new Random();
            int slot = rand.nextInt(totalWeight);

            // tmpEntityList holds each in-window entry once per unit of weight, so its size equals
            // totalWeight and slot indexes it directly. Weights 3 and 1 give four slots and a
            // 3-in-4 chance for the first entry.
            tts.TtsModelFile modelFileEntity = tmpEntityList.get(slot);

            long nowMillis = System.currentTimeMillis();
            // This second check reads the clock again and uses isInWindow with an exclusive start.
            // A drawn entry can therefore still fail it and yield an empty string.
            if (isInWindow(modelFileEntity.startTime,
                    nowMillis, modelFileEntity.endTime)) {
                return modelFileEntity.dataPath;
            } else {
                return "";
            }
        } else {
            return "";
        }
    }

    /**
     * 从配置中获取安全带音色列表
     */
    public static ArrayList<tts.TtsModelFile> loadSeatBeltList() {
        // The default is an empty string, which org.json cannot parse as an array, so
        // parseJsonList then returns null.
        String timeListString = com.didi.speechsynthesizer.config.SpeechConfig.getInstance()
                                                                                     .getRemoteConfig()
                                                                                     .getString("seatBeltTimeList", "");
        ArrayList<tts.TtsModelFile> modelFileEntityList = parseJsonList(timeListString);
        return modelFileEntityList;
    }

    /**
     * 添加一个音色条目
     */
    public static void addEntity(tts.TtsModelFile entity) {
        // addEntity locks on the class, the same lock that refreshFiles and getPathForVoice take.
        synchronized (SeatBeltManager.class) {
            // A second entity with the same voiceName replaces the map entry, but both are kept in
            // the list.
            entriesByName.put(entity.voiceName, entity);
            entryList.add(entity);
        }
    }

    /**
     * 根据目录下的文件列表来刷新条目
     * 1.目录中在列表里的文件，entity 列表和 entries 字典就会被刷新
     * 2.目录中不在列表里的文件会被删除
     * <p>
     * 规则：直接用当前目录下的文件列表来去实时刷新这两个字典的元素
     * 返回本地不存在的条目
     */
    public synchronized static List<tts.TtsModelFile> refreshFiles(String fileDir,
            List<tts.TtsModelFile> newFileList) {

        // Example: the directory holds a.dat and b.dat, and the list names a.dat and c.dat. b.dat
        // is deleted, the collections hold only a.dat's entity, and c.dat's entity is returned.
        List<tts.TtsModelFile> unExitFileList = new ArrayList<>();
        File dirFile = new File(fileDir);
        // When fileDir is not a directory, both collections stay as they were and only the
        // missing-file list below is built.
        if (dirFile.isDirectory()) {
            //刷新字典
            entriesByName.clear();
            entryList.clear();

            File[] fileArray = dirFile.listFiles();
            if (fileArray != null && fileArray.length > 0) {
                for (File file : fileArray) {
                    boolean isExit = false;

                    tts.TtsModelFile matchedEntity = null;

                    // dataPath is compared to the bare file name, so it must be a name relative to
                    // fileDir. The first matching entity wins.
                    for (tts.TtsModelFile fileEntity : newFileList) {
                        if (fileEntity.dataPath.equals(file.getName())) {
                            isExit = true;
                            matchedEntity = fileEntity;
                            break;
                        }
                    }
                    //目录文件不在白名单中，删除
                    if (!isExit) {
                        // The result of delete is ignored, so a file that cannot be removed stays
                        // on disk and out of the collections.
                        file.delete();
                    } else {
                        entriesByName.put(matchedEntity.voiceName,
                                matchedEntity);
                        entryList.add(matchedEntity);
                    }
                }
            }
        }
        
        //找出本地不存在的文件
        for (int i = 0; i < newFileList.size(); i++) {
            // The existence check uses fileDir, the same directory that was scanned above.
            File file = new File(fileDir, newFileList.get(i).dataPath);
            // This check runs after the deletions above, so only whitelisted files can count as
            // present.
            if (!file.exists()) {
                unExitFileList.add(newFileList.get(i));
            }
        }
        return unExitFileList;
    }


    /**
     * 解析JSON字符串
     */
    public static ArrayList<tts.TtsModelFile> parseJsonList(String timeList) {

        // Any missing or mistyped field throws JSONException, so the whole result is null rather
        // than a partial list.
        try {
            JSONArray jsonArray = new JSONArray(timeList);

            // Arrays of 100 or more elements are rejected with null.
            if (jsonArray.length() >= 100) {
                return null;
            }
            ArrayList<tts.TtsModelFile> entityList = new ArrayList<>();
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                String person = jsonObject.getString("person");
                String startDate = jsonObject.getString("startDate");
                String endDate = jsonObject.getString("endDate");
                String file = jsonObject.getString("file");
                String md5 = jsonObject.getString("md5");
                String url = jsonObject.getString("url");
                long size  = jsonObject.getLong("fileSize");
                int weight = jsonObject.getInt("weight");
                // An end date parsed to midnight of day D becomes midnight of D+1, so the whole of
                // day D is inside the window.
                tts.TtsModelFile entity = new tts.TtsModelFile(person,
                        parseDate(startDate),
                        parseDate(endDate) + ONE_DAY_MILLIS,
                        file,
                        md5,
                        weight);
                entity.setFileSize(size);
                entity.setUrl(url);
                entityList.add(entity);
            }
            return entityList;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * 读取资源中的音色白名单
     */
    public static ArrayList<tts.TtsModelFile> loadResourceList(String fileName) {
        InputStream inputStream = null;
        try {
            // A name without a leading slash is resolved relative to this class's package. If no
            // resource is found, parsing the null stream throws, and the catch below returns null.
            inputStream = SeatBeltManager.class.getResourceAsStream(fileName);
           return parseXml(inputStream);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
     return null;
    }

    /**
     * Adds each group to the shared static collections without taking the class lock, and returns
     * entryList itself. That list also holds any entries added before this call.
     */
    public static ArrayList<tts.TtsModelFile> parseXml(InputStream inputStream) throws Exception {


        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        DocumentBuilder builder = factory.newDocumentBuilder();
        Document document = builder.parse(inputStream);

        Element rootElement = document.getDocumentElement();
        NodeList nodes = rootElement.getElementsByTagName("group");
        for (int i = 0; i < nodes.getLength(); i++) {
            Element element = (Element) nodes.item(i);

            int weight = 1;

            String person = element.getAttribute("person");
            String startDate = getChildText(element, "startDate");
            String endDate = getChildText(element, "endDate");
            String file = getChildText(element, "file");
            String md5 = getChildText(element, "md5");
            try {
                // A missing weight element gives null, and a text-less one makes getChildText
                // throw; both are caught here so the weight stays 1.
                weight = Integer.parseInt(getChildText(element, "weight"));
            } catch (Exception e) {
                /**
                 * 这里weight为空或无效时默认是1.
                 *
                 */
            }
            long startTime = parseDate(startDate);
            // A missing date element gives null, which parseDate turns into -1.
            long endTime = parseDate(endDate);
            tts.TtsModelFile entity = new tts.TtsModelFile(person,
                    startTime, ONE_DAY_MILLIS + endTime, file, md5,
                    weight);
            entriesByName.put(person, entity);
            entryList.add(entity);
        }
        return entryList;

    }


    /**
     * Parses yyyy-MM-dd as midnight in the default time zone. Returns -1 for an empty string or
     * text that fails to parse.
     */
    public static long parseDate(String stringDate) {

        if (TextUtils.isEmpty(stringDate)) {
            return -1;
        }
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        long dateMillis = -1;
        try {
            dateMillis = simpleDateFormat.parse(stringDate.trim()).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return dateMillis;

    }

    /**
     * Both ends are inclusive.
     */
    public static boolean isInRange(long start, long end, long now) {
        return start <= now && now <= end;
    }

    /**
     * getElementsByTagName searches all descendants, not only direct children. The first match's
     * first child node supplies the value, and null is returned when no element matches.
     */
    public static String getChildText(Element parentElement, String nodeName) {
        String result = null;
        NodeList childNodes = parentElement.getElementsByTagName(nodeName);
        if (childNodes.getLength() > 0) {
            result = childNodes.item(0).getFirstChild().getNodeValue();
        }
        return result;
    }

    /**
     * 只保留配置中下发的音色
     */
    public static void refreshFromConfig() {

        // A null or empty config list leaves entryList untouched.
        ArrayList<tts.TtsModelFile> apolloSeatBeltList = loadSeatBeltList();

        SpeechLogger.logD("  apolloSeatBeltList = " + apolloSeatBeltList);

        if (jx.CollectionUtils.isNotEmpty(apolloSeatBeltList)) {
            // Keeps the entries equal, by TtsModelFile.equals, to one in the config list.
            // entriesByName is not trimmed here.
            SeatBeltManager.entryList.retainAll(apolloSeatBeltList);
        }
        SpeechLogger.logD(" retainAll  ---  M_SUPPORTED_MODEL_FILE_ENTITY = " + SeatBeltManager.entryList);
    }
}
