/*
 * Caches weather, life-index and air-quality response objects per city in private
 * SharedPreferences as Base64 text of Java-serialized objects, and maps raw weather values to
 * labels, drawables and advice text. Each save method has a matching reader that opens the same
 * preferences file and looks up the same key. Each file also stores a save time under a key built
 * from the city_weather_update_time string resource and the same key. Three readers return an
 * entry only within a freshness window and yield null otherwise. The class keeps no state of its
 * own; every method is static and works only on its arguments and the preferences files.
 */
package com.obdevel.loc_weather.util;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.util.Base64;
import android.util.Log;
import android.widget.ImageView;

import com.obdevel.loc_weather.R;
import com.obdevel.loc_weather.gromore.MyLog;
import com.obdevel.loc_weather.http.bean.ResMzResult;
import com.obdevel.loc_weather.http.bean.ResNewLifeIndex;
import com.obdevel.loc_weather.http.bean.WeatherInfo;
import com.obdevel.loc_weather.info.ResAqi;
import com.obdevel.loc_weather.info.ResWeather;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class WeatherUtil {
    public static void getNotifyToSend(Context context, WeatherInfo info){
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.JELLY_BEAN){
            NotificationManager notificationManager= (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            Notification.Builder builder=new Notification.Builder(context);

        }
    }

    /**
     * Used by the save methods and readWeatherInfo; getAqiResult, getWeatherLifeInfo and
     * getNewLifeIndex log under their own literal tags instead.
     */
    private static final String LOG_TAG="WeatherUtil";
    /**
     * ResWeather and every object it reaches must be Serializable, or writeObject throws
     * NotSerializableException, an IOException that is caught and logged, and nothing is stored. A
     * null Weather or basic throws NullPointerException, which is not caught.
     */
    public static void saveWeatherInfo(ResWeather weatherInfo,Context context){
        SharedPreferences sp=context.getSharedPreferences("weather_base64",Context.MODE_PRIVATE);
        ObjectOutputStream objectOutputStream=null;
        ByteArrayOutputStream byteArrayOutputStream=new ByteArrayOutputStream();
        try {
            objectOutputStream=new ObjectOutputStream(byteArrayOutputStream);
            objectOutputStream.writeObject(weatherInfo);
            // The NO_PADDING flag must stay the same as the one readWeatherInfo passes to
            // Base64.decode, so that the text decodes back to the same bytes.
            String str64 = Base64.encodeToString(byteArrayOutputStream.toByteArray(), Base64.NO_PADDING);
            SharedPreferences.Editor spe=sp.edit();
            MyLog.showLogDebug("SAVE DATA "+weatherInfo.Weather.basic.city_code);
            spe.putString(weatherInfo.Weather.basic.city_code,str64);
            MyLog.showLogDebug("saveWeatherInfo "+System.currentTimeMillis());
            // The save time lives in the weather_base64 file, so it cannot collide with the
            // same-named keys the other save methods write into their own files.
            spe.putLong(context.getString(R.string.city_weather_update_time,weatherInfo.Weather.basic.city_code),System.currentTimeMillis());
            // The blob and its time are put through one editor, so a single apply stores both;
            // apply writes to disk asynchronously.
            spe.apply();
        }catch (IOException e){
            Log.e(LOG_TAG,"saveWeatherInfo"+e.toString());
        }
    }

    /**
     * The entry is keyed by getCity(), while getWeatherLifeInfo looks it up by its cityCode
     * argument. Callers must pass that reader the same value getCity() returned here.
     */
    public static void saveWeatherLifeInfo(WeatherInfo weatherInfo,Context context){
        SharedPreferences sp=context.getSharedPreferences("weather_life_style",Context.MODE_PRIVATE);
        ObjectOutputStream objectOutputStream=null;
        ByteArrayOutputStream byteArrayOutputStream=new ByteArrayOutputStream();
        try {
            objectOutputStream=new ObjectOutputStream(byteArrayOutputStream);
            objectOutputStream.writeObject(weatherInfo);
            String str64 = Base64.encodeToString(byteArrayOutputStream.toByteArray(), Base64.NO_PADDING);
            SharedPreferences.Editor spe=sp.edit();
            spe.putString(weatherInfo.getCity(),str64);
            MyLog.showLogDebug("saveWeatherLifeInfo "+System.currentTimeMillis());
            spe.putLong(context.getString(R.string.city_weather_update_time,weatherInfo.getCity()),System.currentTimeMillis());
            spe.apply();
        }catch (IOException e){
            Log.e(LOG_TAG,"本地缓存天气数据"+e.toString());
        }
    }

    /**
     * Keyed by city_id; getNewLifeIndex must be called with that same id to find the entry.
     */
    public static void saveNewLifeIndex(ResNewLifeIndex resNewLifeIndex,Context context){
        SharedPreferences sp=context.getSharedPreferences("new_life_base64",Context.MODE_PRIVATE);
        ObjectOutputStream objectOutputStream=null;
        ByteArrayOutputStream byteArrayOutputStream=new ByteArrayOutputStream();
        try {
            objectOutputStream=new ObjectOutputStream(byteArrayOutputStream);
            objectOutputStream.writeObject(resNewLifeIndex);
            String str64 = Base64.encodeToString(byteArrayOutputStream.toByteArray(), Base64.NO_PADDING);
            SharedPreferences.Editor spe=sp.edit();
            spe.putString(resNewLifeIndex.city_id,str64);
            MyLog.showLogDebug("saveNewLifeIndex "+System.currentTimeMillis());
            spe.putLong(context.getString(R.string.city_weather_update_time,resNewLifeIndex.city_id),System.currentTimeMillis());
            spe.apply();
        }catch (IOException e){
            Log.e(LOG_TAG,"saveNewLifeIndex"+e.toString());
        }
    }


    /**
     * Unlike the other save methods, the key comes from the caller's cityCode, not from a field of
     * the saved object.
     */
    public static void saveAqiResult(Context context,ResAqi resAqi,String cityCode){
        SharedPreferences sp=context.getSharedPreferences("weather_aqi_result",Context.MODE_PRIVATE);
        ObjectOutputStream objectOutputStream=null;
        ByteArrayOutputStream byteArrayOutputStream=new ByteArrayOutputStream();
        try {
            objectOutputStream=new ObjectOutputStream(byteArrayOutputStream);
            objectOutputStream.writeObject(resAqi);
            String str64 = Base64.encodeToString(byteArrayOutputStream.toByteArray(), Base64.NO_PADDING);
            SharedPreferences.Editor spe=sp.edit();
            spe.putString(cityCode,str64);
            MyLog.showLogDebug("saveAqiResult "+System.currentTimeMillis());
            spe.putLong(context.getString(R.string.city_weather_update_time,cityCode),System.currentTimeMillis());
            spe.apply();
        }catch (IOException e){
            Log.e(LOG_TAG,"saveAqiResult->"+e.toString());
        }
    }

    /**
     * Returns the cached ResAqi only if it was saved less than 6*60*1000 = 360000 ms ago. With no
     * saved time the default 0 makes the gap equal to the current epoch millis, far past the
     * window, so the result is null. A clock set earlier than the saved time gives a gap of zero
     * or less, which also yields null.
     */
    public static ResAqi getAqiResult(Context context,String cityCode){
        SharedPreferences sp=context.getSharedPreferences("weather_aqi_result",Context.MODE_PRIVATE);
        long lastUpdateTime=sp.getLong(context.getString(R.string.city_weather_update_time,cityCode),0);
        ResAqi resAqi=null;
        long diffOfNow=System.currentTimeMillis()-lastUpdateTime;
        if (diffOfNow>0 &&diffOfNow<6*60*1000){
            // If the time exists but the blob does not, "" decodes to an empty array. The
            // ObjectInputStream constructor then fails reading the stream header, and the catch
            // leaves the result null.
            byte[] resFromBase64= Base64.decode(sp.getString(cityCode,"").getBytes(),Base64.NO_PADDING);
            ByteArrayInputStream byteArrayInputStream=new ByteArrayInputStream(resFromBase64);
            try {
                ObjectInputStream objectInputStream=new ObjectInputStream(byteArrayInputStream);
                resAqi = (ResAqi) objectInputStream.readObject();

            }catch (Exception o){
                Log.e("tagUtil","saveAqiResult->"+o.toString());
            }
        }

        return resAqi;
    }

    /**
     * Same window logic with 60*60*1000 = 3600000 ms. For example, an entry saved 59 minutes ago
     * is returned, while one saved 61 minutes ago gives null.
     */
    public static WeatherInfo getWeatherLifeInfo(Context context,String cityCode){
        SharedPreferences sp=context.getSharedPreferences("weather_life_style",Context.MODE_PRIVATE);
        long lastUpdateTime=sp.getLong(context.getString(R.string.city_weather_update_time,cityCode),0);
        WeatherInfo weather=null;
        long diffOfNow=System.currentTimeMillis()-lastUpdateTime;
        if (diffOfNow>0 &&diffOfNow<60*60*1000){
            byte[] resFromBase64= Base64.decode(sp.getString(cityCode,"").getBytes(),Base64.NO_PADDING);
            ByteArrayInputStream byteArrayInputStream=new ByteArrayInputStream(resFromBase64);
            try {
                ObjectInputStream objectInputStream=new ObjectInputStream(byteArrayInputStream);
                weather = (WeatherInfo) objectInputStream.readObject();

            }catch (Exception o){
                Log.e("tagUtil2","getWeatherLifeInfo->"+o.toString());
            }
        }
        return weather;
    }

    /**
     * Same one-hour window and null cases as getWeatherLifeInfo, but it reads the new_life_base64
     * file that saveNewLifeIndex writes.
     */
    public static ResNewLifeIndex getNewLifeIndex(Context context,String cityCode){
        SharedPreferences sp=context.getSharedPreferences("new_life_base64",Context.MODE_PRIVATE);
        long lastUpdateTime=sp.getLong(context.getString(R.string.city_weather_update_time,cityCode),0);
        ResNewLifeIndex resNewLifeIndex=null;
        long diffOfNow=System.currentTimeMillis()-lastUpdateTime;
        if (diffOfNow>0 &&diffOfNow<60*60*1000){
            byte[] resFromBase64= Base64.decode(sp.getString(cityCode,"").getBytes(),Base64.NO_PADDING);
            ByteArrayInputStream byteArrayInputStream=new ByteArrayInputStream(resFromBase64);
            try {
                ObjectInputStream objectInputStream=new ObjectInputStream(byteArrayInputStream);
                resNewLifeIndex = (ResNewLifeIndex) objectInputStream.readObject();

            }catch (Exception o){
                Log.e("tagUtil2","getNewLifeIndex->"+o.toString());
            }
        }
        return resNewLifeIndex;
    }

    /**
     * Applies no freshness check: it returns the last saved object however old it is. It returns
     * null when the key is absent or the bytes no longer deserialize into a ResWeather, for
     * example after an incompatible class change.
     */
    public static ResWeather readWeatherInfo(Context context,String cityCode){
        SharedPreferences sp=context.getSharedPreferences("weather_base64",Context.MODE_PRIVATE);
        byte[] resFromBase64= Base64.decode(sp.getString(cityCode,"").getBytes(),Base64.NO_PADDING);
        ByteArrayInputStream byteArrayInputStream=new ByteArrayInputStream(resFromBase64);
        ResWeather weather=null;
        try {
            ObjectInputStream objectInputStream=new ObjectInputStream(byteArrayInputStream);
            weather = (ResWeather) objectInputStream.readObject();

        }catch (Exception o){
            Log.e(LOG_TAG,"readWeatherInfo->"+o.toString());
        }
        return weather;
    }

    /**
     * Matches exactly the six labels getAqiString produces. Any other string, including the
     * shorter labels from getAqiHour, falls to the default, which is the same icon as the first
     * case. A null argument throws NullPointerException from the string switch.
     */
    public static int getQualityImageId(String quality){
        switch (quality){
            case "优":
                return R.drawable.ic_quality_nice;
            case "良":
                return R.drawable.ic_quality_good;
            case "轻度污染":
                return R.drawable.ic_quality_little;
            case "中度污染":
                return R.drawable.ic_quality_medium;
            case "重度污染":
                return R.drawable.ic_quality_serious;
            case "严重污染":
                return R.drawable.ic_quality_terrible;
            default:
                return R.drawable.ic_quality_nice;
        }
    }

    /**
     * Uses the same six labels and default as getQualityImageId, but returns background shapes;
     * null throws in the same way.
     */
    public static int getQualityBgId(String quality){
        switch (quality){
            case "优":
                return R.drawable.shape_nice_tx;
            case "良":
                return R.drawable.shape_good_tx;
            case "轻度污染":
                return R.drawable.shape_little_tx;
            case "中度污染":
                return R.drawable.shape_middle_tx;
            case "重度污染":
                return R.drawable.shape_serious_tx;
            case "严重污染":
                return R.drawable.shape_terrible_tx;
            default:
                return R.drawable.shape_nice_tx;
        }
    }

    /**
     * Maps eight direction labels to wind icons. Any unmatched text gets the same drawable as the
     * 西风 case, and null throws NullPointerException.
     */
    public static int getWindImageId(String windDirection){
        switch (windDirection){
            case "东风":
                return R.drawable.ic_wind_7;
            case "东北风":
                return R.drawable.ic_wind_6;
            case "北风":
                return R.drawable.ic_wind_5;
            case "南风":
                return R.drawable.ic_wind_1;
            case "东南风":
                return R.drawable.ic_wind_8;
            case "西北风":
                return R.drawable.ic_wind_4;
            case "西南风":
                return R.drawable.ic_wind_2;
            case "西风":
                return R.drawable.ic_wind_3;
            default:
                return R.drawable.ic_wind_3;
        }
    }

    /**
     * Splits the string after two characters when it is exactly five long and after three
     * otherwise. For example, "abcde" gives "ab" and "cde". Any other length below three throws
     * StringIndexOutOfBoundsException, and null throws NullPointerException.
     */
    public static String[] getDay(String dateStr){
        String[] strs=new String[2];
        if (dateStr.length()==5){
            strs[0]=dateStr.substring(0,2);
            strs[1]=dateStr.substring(2);
        }else {
            strs[0]=dateStr.substring(0,3);
            strs[1]=dateStr.substring(3);
        }
        return strs;
    }

    /**
     * Whole numbers only: "23" gives 23 and "-4" gives -4. "23.5", "", or null fail parseInt and
     * return 0 after the stack trace is printed.
     */
    public static int getTemp(String tempStr){
        try {
            return Integer.parseInt(tempStr);
        }catch (Exception e){
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Shows one digit image for 0 to 9. Any other value, including negatives and multi-digit
     * numbers, shows the number_0 image, so callers must pass a single digit.
     */
    public static void setTemperatureImage(int temp, ImageView imageView){
        switch (temp){
            case 0:
                imageView.setImageResource(R.drawable.number_0);
                break;
            case 1:
                imageView.setImageResource(R.drawable.number_1);
                break;
            case 2:
                imageView.setImageResource(R.drawable.number_2);
                break;
            case 3:
                imageView.setImageResource(R.drawable.number_3);
                break;
            case 4:
                imageView.setImageResource(R.drawable.number_4);
                break;
            case 5:
                imageView.setImageResource(R.drawable.number_5);
                break;
            case 6:
                imageView.setImageResource(R.drawable.number_6);
                break;
            case 7:
                imageView.setImageResource(R.drawable.number_7);
                break;
            case 8:
                imageView.setImageResource(R.drawable.number_8);
                break;
            case 9:
                imageView.setImageResource(R.drawable.number_9);
                break;
            default:
                imageView.setImageResource(R.drawable.number_0);
                break;
        }
    }

    /**
     * Uses the same bands as getAqiString but returns shorter labels. The bands are up to 50, 51
     * to 100, 101 to 150, 151 to 200, 201 to 300, and above 300. For example, 120 falls in the
     * third band. Zero and negative values land in the first band.
     */
    public static String getAqiHour(int aqi){
        if (aqi<=50){
            return "优";
        }else if (aqi>50 && aqi<=100){
            return "良";
        }else if (aqi>100 && aqi<=150){
            return "轻度";
        }else if (aqi>150 && aqi<=200){
            return "中度";
        }else if (aqi>200 && aqi<=300){
            return "重度";
        }else{
            return "严重";
        }
    }

    /**
     * For example, 250 falls past 200 and within 300, so it gets the fifth label. These full
     * labels are the ones getQualityImageId and getQualityBgId recognize.
     */
    public static String getAqiString(int aqi){
        if (aqi<=50){
            return "优";
        }else if (aqi>50 && aqi<=100){
            return "良";
        }else if (aqi>100 && aqi<=150){
            return "轻度污染";
        }else if (aqi>150 && aqi<=200){
            return "中度污染";
        }else if (aqi>200 && aqi<=300){
            return "重度污染";
        }else{
            return "严重污染";
        }
    }

    /**
     * Builds one advice line from the current reading. The rules are tested in a fixed order and
     * the first match wins, so reordering them changes which advice wins. Weather.now must be
     * non-null, and cond_txt must be non-null whenever a rule reaches it, or a
     * NullPointerException escapes.
     */
    public static String getWeatherString(ResWeather resWeather){
        // These are sentinels for values that fail to parse. tmp starts at 100 so that the cold
        // rules stay false, and the other three start at -1, which later checks exclude by name.
        int tmp=100, hum=-1, wind=-1;
        float vis=-1;
        // The parses run in order, so the first failure leaves that field and every later one at
        // its sentinel. For example, a non-numeric hum leaves hum, wind and vis at -1 even if
        // wind_sc and vis are valid.
        try {
            tmp=Integer.parseInt(resWeather.Weather.now.tmp);
            hum=Integer.parseInt(resWeather.Weather.now.hum);
            wind=Integer.parseInt(resWeather.Weather.now.wind_sc);
            vis=Float.parseFloat(resWeather.Weather.now.vis);
        }catch (Exception e){
            e.printStackTrace();
        }
        // Tested before the chain, so cold and windy wins over any condition text. For example,
        // tmp 3 with wind scale 6 returns here.
        if (tmp<=5 &&wind>=5){
            return "大风低温天气，请注意保暖";
        }
        // The tmp!=100 check keeps the unparsed sentinel from counting as hot, but it also skips a
        // real reading of exactly 100.
        if (tmp>=30 &&tmp!=100 && resWeather.Weather.now.cond_txt.contains("晴")){
            return "天气炎热，请注意防暑降温";
        }else if (tmp>=5 && tmp<=10 &&resWeather.Weather.now.cond_txt.contains("晴")){
            return "天气晴朗但室外温度较低，注意保暖";
        }else if (tmp>15 && tmp<25 && resWeather.Weather.now.cond_txt.contains("多云") && vis>10 && wind<=2 && hum<60){
            return "风和日丽，室外能见度高";
        }else if (tmp<=8 && hum>=80){
            return "天气湿冷，请预防感冒";
        }else if (resWeather.Weather.now.cond_txt.contains("雪") && tmp<0){
            return "雨雪天气，请注意防寒保暖";
        }else if (resWeather.Weather.now.cond_txt.contains("霾")){
            return "雾霾天气，外出请带上口罩";
        }else if (resWeather.Weather.now.cond_txt.contains("雨")){
            return "外出有雨，请带上雨伞";
        }else if (tmp<5 &&resWeather.Weather.now.cond_txt.contains("阴")){
            return "天气阴冷，注意保暖";
        }else if (tmp>10 && tmp<30 && resWeather.Weather.now.cond_txt.contains("晴")){
            return "天气晴朗，很适宜户外运动";
        }else if (tmp<=5 && tmp>=-5){
            return "室外温度较低，请注意保暖";
        }else if (tmp<-5 && hum>60){
            return "道路结冰，请注意安全";
        }



        // This group is reached only when no rule above returned. For example, tmp -8 with hum 50
        // misses the icy-road rule and stops here.
        if (tmp<-5){
            return "室外严寒，请注意保暖，防止冻伤";
        }else if (wind>=4 && resWeather.Weather.now.cond_txt.contains("风")){
            return "大风天气，警防高空坠物";
        }else if(hum<40 && hum!=-1){
            return "天气干燥，请注意补水";
        }


        // The vis!=-1 check stops the visibility sentinel from reading as fog. When nothing in any
        // group matches, the result is the empty string, not null.
        if (vis<=1 && vis!=-1){
            return "室外能见度低，请注意交通安全";
        }else if (hum>90 && tmp>20){
            return "空气湿度较高，体感闷热";
        }else{
            return "";
        }
    }

    public static boolean updateWeatherInfo(Context context, String cityCode, ResMzResult oneHourInfos){

        return false;
    }


}
