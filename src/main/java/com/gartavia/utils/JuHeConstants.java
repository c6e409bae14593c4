/*
 * String constants shared across the SDK; JuHeUtils hands CONFIG_FILE and KEY_PACKAGE_ID to
 * JuHeXmlTools.readXmlMsg, which compares the key with element names exactly, case included, so a
 * key that does not match a tag yields "".
 */
package com.gartavia.utils;

/**
 * 聚合SDK常量
 */
public class JuHeConstants {

    /** 角色数据上报类型 */
    public static final String JUHE_DATA_CREATE_ROLE = "createRole";
    public static final String JUHE_DATA_ROLE_LOGIN = "enterServer";
    public static final String JUHE_DATA_ROLE_LEVELUP = "levelUp";

    /** 聚合配置文件(assets)及其字段 */
    public static final String CONFIG_FILE = "juhe_config.xml";
    public static final String KEY_PACKAGE_ID = "JuHe_Package_Id";
    public static final String KEY_CHANNEL_ID = "JuHe_Channel_Id";
    public static final String KEY_SERVER_ID = "JuHe_Server_Id";

    /** 渠道容器类名前缀，后接渠道号 */
    public static final String CONTAINER_CLASS_PREFIX = "com.gartavia.container.JuHeSdkContainer_";
}
