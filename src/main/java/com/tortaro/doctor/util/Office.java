/*
 * Holds a fixed catalogue of hospital departments as two parallel static arrays plus a
 * name-to-code lookup. classes lists the 44 top-level departments, and secondClasses gives, at the
 * same index, each department's subdivisions. getMap gives each department and subdivision name in
 * those arrays a numeric code held as a String. The arrays and the map are linked only by the
 * names: a caller takes a name from either array and looks up its code. Renaming an entry in one
 * place but not the other makes that lookup return null.
 */
package com.tortaro.doctor.util;

import java.util.HashMap;

/**
 * All members are static, so callers use the class directly and never need an instance.
 */
public class Office {
    /**
     * Order matters here: index i names the department whose subdivisions are secondClasses[i].
     * Inserting or removing a name means doing the same at the same index there. Valid indices run
     * from 0 to 43.
     */
    public static String[] classes = {
            "预防保健科",
            "全科医疗科",
            "内科",
            "外科",
            "妇产科",
            "妇女保健科",
            "儿科",
            "小儿外科",
            "儿童保健科",
            "眼科",
            "耳鼻咽喉科",
            "口腔科",
            "皮肤科",
            "医疗美容科",
            "精神科",
            "传染科",
            "结核病科",
            "地方病科",
            "肿瘤科",
            "急诊医学科",
            "康复医学科",
            "运动医学科",
            "职业病科",
            "临终关怀科",
            "特种医学与军事医学科",
            "麻醉科",
            "医学检验科",
            "病理科",
            "医学影像科",
            "中医科",
            "民族医学科",
            "中西医结合科",
            "高压氧科",
            "疼痛科",
            "体检科",
            "理疗科",
            "感染科",
            "营养科",
            "重症医学科",
            "创伤科",
            "脊柱关节科",
            "职工保健科",
            "特需门诊",
            "干部保健科"
    };
    /**
     * Row i belongs to classes[i]; the index markers on the left track that pairing. A department
     * without subdivisions holds a single empty string rather than an empty array, so every row
     * has length at least 1. Row 29 prefixes 中医 to the names it shares with top-level departments,
     * such as 中医内科, so each name identifies its department.
     */
    public static String[][] secondClasses = {
  /*  0     */  {""}, // 预防保健科
  /*  1     */  {""}, // 全科医疗科
  /*  2     */  {"呼吸内科", "消化内科", "神经内科", "心血管内科", "血液内科", "肾病学", "内分泌", "免疫学", "变态反应", "老年病", "其他内科"},  // 内科
  /*  3     */  {"普通外科", "神经外科", "骨科", "泌尿外科", "胸外科", "心脏大血管外科", "烧伤科", "整形外科", "其他外科"},
  /*  4     */  {"妇科", "产科", "计划生育", "优生学", "生殖健康与不孕症", "其他妇产科"},
  /*  5     */  {"青春期保健", "围产期保健", "更年期保健", "妇女心理卫生", "妇女营养", "其他妇女保健科"},
  /*  6     */  {"新生儿", "小儿传染病", "小儿消化", "小儿呼吸", "小儿心脏病", "小儿肾病", "小儿血液病", "小儿神经病学", "小儿内分泌", "小儿遗传病", "小儿免疫", "其他儿科"},
  /*  7     */  {"小儿普通外科", "小儿骨科", "小儿泌尿外科", "小儿胸心外科", "小儿神经外科", "其他小儿外科"},
  /*  8     */  {"儿童生长发育", "儿童营养", "儿童心理卫生", "儿童五官保健", "儿童康复", "其他儿童保健科"},
  /*  9     */  {""},
  /*  10    */  {"耳科", "鼻科", "咽喉科", "其他耳鼻咽喉科"},
  /*  11    */  {"口腔科", "口腔颌面外科", "正畸", "口腔修复", "口腔预防保健", "其他口腔科"},
  /*  12    */  {"皮肤", "性传播疾病", "其他皮肤科"},
  /*  13    */  {""},
  /*  14    */  {"精神病", "精神卫生", "药物依赖", "精神康复", "社区防治", "临床心理", "司法精神", "其他精神科"},
  /*  15    */  {"肠道传染病", "呼吸道传染病", "肝炎", "虫媒传染病", "动物源性传染病", "蠕虫病", "其他传染科"},
  /*  16    */  {""},
  /*  17    */  {""},
  /*  18    */  {""},
  /*  19    */  {""},
  /*  20    */  {""},
  /*  21    */  {""},
  /*  22    */  {"职业中毒", "尘肺", "放射病", "物理因素损伤", "职业健康监护", "其他职业病科"},
  /*  23    */  {""},
  /*  24    */  {""},
  /*  25    */  {""},
  /*  26    */  {"临床体液、血液", "临床微生物学", "临床生化检验", "临床免疫、血清学", "其他医学检验科"},
  /*  27    */  {""},
  /*  28    */  {"Ｘ线诊断", "ＣＴ诊断", "磁共振成像诊断", "核医学", "超声诊断", "心电诊断", "脑电及脑血流图诊断专", "神经肌肉电图", "介入放射学", "放射治疗", "其他医学影像科"},
  /*  29    */  {"中医内科", "中医外科", "中医妇产科", "中医儿科", "中医皮肤科", "中医眼科", "中医耳鼻咽喉科", "中医口腔科", "中医肿瘤科", "骨伤科", "肛肠科", "老年病科", "针灸科", "推拿科", "康复医学", "急诊科", "中医预防保健科", "其他中医科"},
  /*  30    */  {"维吾尔医学", "藏医学", "蒙医学", "彝医学", "傣医学", "其他民族医学科"},
  /*  31    */  {""},
  /*  32    */  {""},
  /*  33    */  {""},
  /*  34    */  {""},
  /*  35    */  {""},
  /*  36    */  {""},
  /*  37    */  {""},
  /*  38    */  {""},
  /*  39    */  {""},
  /*  40    */  {""},
  /*  41    */  {""},
  /*  42    */  {""},
  /*  43    */  {""},
  };

    /**
     * Builds a fresh HashMap on every call, so a caller may add or remove entries without
     * affecting later callers. The cost is rebuilding the whole table each time, so code that
     * looks up names repeatedly should keep the result. Codes are Strings such as "3", not
     * integers. A name absent from the map, including one that differs by a single character,
     * yields null from get.
     */
    public static HashMap<String, String> getMap(){
        HashMap<String, String> map = new HashMap<>();
        // Codes are handed out in reading order. A top-level department takes the next number, and
        // its subdivisions follow it directly, before the next department. For example, 内科 gets 3,
        // its 11 subdivisions take 4 through 14, and so 外科 gets 15.
        map.put("预防保健科", "1");
        map.put("全科医疗科", "2");
        map.put("内科", "3");
        map.put("呼吸内科", "4");
        map.put("消化内科", "5");
        map.put("神经内科", "6");
        map.put("心血管内科", "7");
        map.put("血液内科", "8");
        map.put("肾病学", "9");
        map.put("内分泌", "10");
        map.put("免疫学", "11");
        map.put("变态反应", "12");
        map.put("老年病", "13");
        map.put("其他内科", "14");
        map.put("外科", "15");
        map.put("普通外科", "16");
        map.put("神经外科", "17");
        map.put("骨科", "18");
        map.put("泌尿外科", "19");
        map.put("胸外科", "20");
        map.put("心脏大血管外科", "21");
        map.put("烧伤科", "22");
        map.put("整形外科", "23");
        map.put("其他外科", "24");
        map.put("妇产科", "25");
        map.put("妇科", "26");
        map.put("产科", "27");
        map.put("计划生育", "28");
        map.put("优生学", "29");
        map.put("生殖健康与不孕症", "30");
        map.put("其他妇产科", "31");
        map.put("妇女保健科", "32");
        map.put("青春期保健", "33");
        map.put("围产期保健", "34");
        map.put("更年期保健", "35");
        map.put("妇女心理卫生", "36");
        map.put("妇女营养", "37");
        map.put("其他妇女保健科", "38");
        map.put("儿科", "39");
        map.put("新生儿", "40");
        map.put("小儿传染病", "41");
        map.put("小儿消化", "42");
        map.put("小儿呼吸", "43");
        map.put("小儿心脏病", "44");
        map.put("小儿肾病", "45");
        map.put("小儿血液病", "46");
        map.put("小儿神经病学", "47");
        map.put("小儿内分泌", "48");
        map.put("小儿遗传病", "49");
        map.put("小儿免疫", "50");
        map.put("其他儿科", "51");
        map.put("小儿外科", "52");
        map.put("小儿普通外科", "53");
        map.put("小儿骨科", "54");
        map.put("小儿泌尿外科", "55");
        map.put("小儿胸心外科", "56");
        map.put("小儿神经外科", "57");
        map.put("其他小儿外科", "58");
        map.put("儿童保健科", "59");
        map.put("儿童生长发育", "60");
        map.put("儿童营养", "61");
        map.put("儿童心理卫生", "62");
        map.put("儿童五官保健", "63");
        map.put("儿童康复", "64");
        map.put("其他儿童保健科", "65");
        // 眼科 has no subdivisions in secondClasses, so the next department, 耳鼻咽喉科, takes the very
        // next code, 67.
        map.put("眼科", "66");
        map.put("耳鼻咽喉科", "67");
        map.put("耳科", "68");
        map.put("鼻科", "69");
        map.put("咽喉科", "70");
        map.put("其他耳鼻咽喉科", "71");
        map.put("口腔科", "72");
        map.put("口腔科", "73");
        map.put("口腔颌面外科", "74");
        map.put("正畸", "75");
        map.put("口腔修复", "76");
        map.put("口腔预防保健", "77");
        map.put("其他口腔科", "78");
        map.put("皮肤科", "79");
        map.put("皮肤", "80");
        map.put("性传播疾病", "81");
        map.put("其他皮肤科", "82");
        map.put("医疗美容科", "83");
        map.put("精神科", "84");
        map.put("精神病", "85");
        map.put("精神卫生", "86");
        map.put("药物依赖", "87");
        map.put("精神康复", "88");
        map.put("社区防治", "89");
        map.put("临床心理", "90");
        map.put("司法精神", "91");
        map.put("其他精神科", "92");
        map.put("传染科", "93");
        map.put("肠道传染病", "94");
        map.put("呼吸道传染病", "95");
        map.put("肝炎", "96");
        map.put("虫媒传染病", "97");
        map.put("动物源性传染病", "98");
        map.put("蠕虫病", "99");
        map.put("其他传染科", "100");
        map.put("结核病科", "101");
        map.put("地方病科", "102");
        map.put("肿瘤科", "103");
        map.put("急诊医学科", "104");
        map.put("康复医学科", "105");
        map.put("运动医学科", "106");
        map.put("职业病科", "107");
        map.put("职业中毒", "108");
        map.put("尘肺", "109");
        map.put("放射病", "110");
        map.put("物理因素损伤", "111");
        map.put("职业健康监护", "112");
        map.put("其他职业病科", "113");
        map.put("临终关怀科", "114");
        map.put("特种医学与军事医学科", "115");
        map.put("麻醉科", "116");
        map.put("医学检验科", "117");
        // This name and 临床免疫、血清学 contain the ideographic comma 、, so a key typed with an ASCII
        // comma will not match.
        map.put("临床体液、血液", "118");
        map.put("临床微生物学", "119");
        map.put("临床生化检验", "120");
        map.put("临床免疫、血清学", "121");
        map.put("其他医学检验科", "122");
        map.put("病理科", "123");
        map.put("医学影像科", "124");
        // Ｘ線诊断 and ＣＴ诊断 use full-width letters, as in secondClasses row 28. A lookup spelled with
        // ASCII X or CT finds no key and returns null.
        map.put("Ｘ线诊断", "125");
        map.put("ＣＴ诊断", "126");
        map.put("磁共振成像诊断", "127");
        map.put("核医学", "128");
        map.put("超声诊断", "129");
        map.put("心电诊断", "130");
        map.put("脑电及脑血流图诊断专", "131");
        map.put("神经肌肉电图", "132");
        map.put("介入放射学", "133");
        map.put("放射治疗", "134");
        map.put("其他医学影像科", "135");
        map.put("中医科", "136");
        // 中医科's subdivisions carry the 中医 prefix, so they keep apart from the departments of the same name above.
        map.put("中医内科", "137");
        map.put("中医外科", "138");
        map.put("中医妇产科", "139");
        map.put("中医儿科", "140");
        map.put("中医皮肤科", "141");
        map.put("中医眼科", "142");
        map.put("中医耳鼻咽喉科", "143");
        map.put("中医口腔科", "144");
        map.put("中医肿瘤科", "145");
        map.put("骨伤科", "146");
        map.put("肛肠科", "147");
        map.put("老年病科", "148");
        map.put("针灸科", "149");
        map.put("康复医学", "150");
        map.put("推拿科", "151");
        map.put("急诊科", "152");
        map.put("中医预防保健科", "153");
        map.put("其他中医科", "154");
        // 民族医学科 at index 30 is the last department with subdivisions; its six names take 156 to
        // 161.
        map.put("民族医学科", "155");
        map.put("维吾尔医学", "156");
        map.put("藏医学", "157");
        map.put("蒙医学", "158");
        map.put("彝医学", "159");
        map.put("傣医学", "160");
        map.put("其他民族医学科", "161");
        // From here on no department has subdivisions, so codes rise by one per department, ending
        // with 干部保健科, the last entry of classes, at 174.
        map.put("中西医结合科", "162");
        map.put("高压氧科", "163");
        map.put("疼痛科", "164");
        map.put("体检科", "165");
        map.put("理疗科", "166");
        map.put("感染科", "167");
        map.put("营养科", "168");
        map.put("重症医学科", "169");
        map.put("创伤科", "170");
        map.put("脊柱关节科", "171");
        map.put("职工保健科", "172");
        map.put("特需门诊", "173");
        map.put("干部保健科", "174");
        // Nothing here keeps a reference to the returned map; the caller owns it.
        return map;
    }

}
