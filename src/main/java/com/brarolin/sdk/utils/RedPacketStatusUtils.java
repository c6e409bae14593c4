/*
 * Keeps a list of red packet statuses, keyed by user and message id, stored as one Gson-serialized
 * RedStatusNeedBean string through SpUtils. Each call reads and parses the whole string with
 * parseStatusList. Any change rewrites the whole list. getRedStatus looks up the logged-in user's
 * status for an id. saveStatus adds an entry only when none exists for that user and id.
 * removeExpiredStatus drops entries by age. Every method catches its own exceptions, so failures
 * show only as a 0 status or an unchanged store.
 */
package com.brarolin.sdk.utils;

import android.text.TextUtils;

import com.brarolin.sdk.bean.RedStatusNeedBean;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class RedPacketStatusUtils {

    // 得到红包状态
    public static int getRedStatus(String id) {
        // 0 is returned when there is no stored list, no logged-in user, a null id, no matching
        // entry, or any exception.
        int status = 0;
        try {
            String list = SpUtils.getInstance().getRedPacketStatusList();
            if (!TextUtils.isEmpty(list)) {
                List<RedStatusNeedBean.Item> bean = parseStatusList(list);
                if (bean != null && bean.size() > 0) {
                    for (int i = 0; i < bean.size(); i++) {
                        RedStatusNeedBean.Item item = bean.get(i);
                        // Entries stored for other users are skipped. With no login, the loop
                        // still runs but nothing can match.
                        if (GlobalConfig.userLogin != null && GlobalConfig.userLogin.getId() != null && id != null && GlobalConfig.userLogin.getId().equals(item.getUserId())) {
                            // A match breaks out at once, so the first entry for this user and id
                            // wins.
                            if (item.getMsgId().equals(id)) {
                                status = item.getStatus();
                                break;
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return status;
    }

    // 去除过期数据
    public static void removeExpiredStatus() {

        try {
            String list = SpUtils.getInstance().getRedPacketStatusList();
            if (!TextUtils.isEmpty(list)) {
                List<RedStatusNeedBean.Item> bean = parseStatusList(list);
                // deleted is a copy that receives the removals, while bean keeps the original
                // indices for the scan. If parsing returned null, addAll throws, and the catch
                // leaves the store unchanged.
                List<RedStatusNeedBean.Item> deleted = new ArrayList<>();
                deleted.addAll(bean);

                if (bean != null && bean.size() > 0) {

                    List<Integer> deleteIndex = new ArrayList<>();

                    for (int i = 0; i < bean.size(); i++) {
                        RedStatusNeedBean.Item item = bean.get(i);
                        long saveTime = item.getTime();
                        long nowTime = Calendar.getInstance().getTimeInMillis();
                        // The divisor is 60*60*15*1000 = 54,000,000 ms. The test day >= 30
                        // therefore removes entries at least 450 hours old. For example, an entry
                        // saved 500 hours ago gives 500/15 = 33 and is removed.
                        long day = (nowTime - saveTime) / (60 * 60 * 15 * 1000);
                        if (day >= 30) {
                            deleteIndex.add(i);
                        }
                    }

                    // Removing from the highest index down keeps the lower recorded indices valid.
                    // The (int) cast selects remove by index rather than remove(Object).
                    for (int i = deleteIndex.size() - 1; i >= 0; i--) {
                        deleted.remove((int) deleteIndex.get(i));
                    }

                    // The list is written back even when nothing expired.
                    RedStatusNeedBean newBean = new RedStatusNeedBean();
                    newBean.setList(deleted);
                    String newStr = new Gson().toJson(newBean);
                    SpUtils.getInstance().saveRedPacketStatusList(newStr);

                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    // 记录红包状态
    public static void saveStatus(String id, int status) {
        try {
            String list = SpUtils.getInstance().getRedPacketStatusList();
            if (!TextUtils.isEmpty(list)) {
                List<RedStatusNeedBean.Item> bean = parseStatusList(list);
                // When the stored list is empty or cannot be parsed, saveNewStatus replaces it
                // with a fresh single-entry list, and any earlier content is lost.
                if (bean != null && bean.size() > 0) {
                    // 已经有了id对应的状态
                    boolean isExists = false;
                    for (int i = 0; i < bean.size(); i++) {
                        RedStatusNeedBean.Item item = bean.get(i);
                        // Only entries whose userId equals the logged-in user's id count as
                        // existing. The same message id stored under another user does not.
                        if (GlobalConfig.userLogin != null && GlobalConfig.userLogin.getId() != null && id != null && GlobalConfig.userLogin.getId().equals(item.getUserId())) {
                            if (item.getMsgId().equals(id)) {
                                // 已经存在
                                isExists = true;
                                break;
                            }
                        }
                    }

                    // An existing entry keeps its old status and time. Saving a different status
                    // for the same id changes nothing.
                    if (!isExists) {
                        // 把新的加入
                        RedStatusNeedBean item = new RedStatusNeedBean();
                        RedStatusNeedBean.Item t = new RedStatusNeedBean.Item();
                        t.setStatus(status);
                        t.setMsgId(id);
                        // Without a login, the new entry is appended with no userId, so neither
                        // getRedStatus nor the check above can match it later.
                        if (GlobalConfig.userLogin != null && GlobalConfig.userLogin.getId() != null) {
                            t.setUserId(GlobalConfig.userLogin.getId());
                        }
                        t.setTime(Calendar.getInstance().getTimeInMillis());
                        bean.add(t);
                        item.setList(bean);

                        String newList = new Gson().toJson(item);
                        SpUtils.getInstance().saveRedPacketStatusList(newList);
                    }


                } else {
                    // 数据格式出错了
                    saveNewStatus(id, status);
                }
            } else {
                // 新建数据存储
                saveNewStatus(id, status);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null when Gson throws or yields null. Otherwise it returns the bean's list as is,
     * which callers still check for null.
     */
    private static List<RedStatusNeedBean.Item> parseStatusList(String json) {
        try {
            // 已经存储
            Gson gson = new Gson();
            RedStatusNeedBean data = gson.fromJson(json, RedStatusNeedBean.class);
            if (data != null) {
                return data.getList();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Overwrites the whole stored list with one entry for the logged-in user. It writes nothing
     * when no user is logged in or the id is empty, and the previous string then stays.
     */
    private static void saveNewStatus(String id, int status) {
        try {
            if (GlobalConfig.userLogin == null || GlobalConfig.userLogin.getId() == null) {
                return;
            }
            if (TextUtils.isEmpty(id)) {
                return;
            }
            RedStatusNeedBean item = new RedStatusNeedBean();
            RedStatusNeedBean.Item t = new RedStatusNeedBean.Item();
            t.setTime(Calendar.getInstance().getTimeInMillis());
            t.setStatus(status);
            t.setMsgId(id);
            t.setUserId(GlobalConfig.userLogin.getId());
            List<RedStatusNeedBean.Item> bean = new ArrayList<>();
            bean.add(t);
            item.setList(bean);

            String newList = new Gson().toJson(item);
            SpUtils.getInstance().saveRedPacketStatusList(newList);

        } catch (Exception e) {
            e.printStackTrace();
        }


    }
}
