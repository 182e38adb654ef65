/*
 * Static helpers for Android apps, with no instance state. They cover device and ROM detection,
 * building and sending messages and bundles for the Tencent opensdk, mapping xUtils database
 * cursors to entities, Glide image loading, and small view and intent utilities. The four public
 * static fields cache ROM detection results. isRomType fills them on its first call and returns
 * the cached answer after that. getRomType, getRomVersion and the MIUI version checks all fill the
 * caches lazily through isRomType or initMiuiVersion. System properties are read by running the
 * getprop shell command rather than through a platform API.
 */
package app.util.device;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.Signature;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Modifier;
import java.security.MessageDigest;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.xutils.common.util.LogUtil;
import org.xutils.db.annotation.Column;
import org.xutils.db.converter.ColumnConverterFactory;
import org.xutils.db.table.ColumnEntity;
import org.xutils.db.table.DbModel;
import org.xutils.db.table.TableEntity;

import app.lifecycle.ActivityTracker;
import app.util.BackgroundTarget;
import app.util.TouchEventRunnable;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class ImageLoader {

    /**
     * Cached ROM version name. null means not yet read. After initMiuiVersion runs it holds either
     * the property value or "" when the property was empty or could not be read, so the check
     * never runs twice.
     */
    public static String miuiVersion;
    /**
     * Cached ROM type label set by isRomType. null means detection has not run yet. Once set, it
     * stays fixed for the life of the process.
     */
    public static String romType;
    /**
     * Version string found during ROM detection. It holds the value of the property that matched,
     * Build.DISPLAY for the display-based case, or "unknown" when nothing matched.
     */
    public static String romVersion;
    /**
     * App-store package name chosen alongside romType. It stays null when detection falls through
     * to the manufacturer-only case.
     */
    public static String marketPackage;
    /**
     * Appends alias."column"=? for each column, with a comma between entries but not after the
     * last. For example, alias t and columns {a, b} give t."a"=?,t."b"=?. An empty array appends
     * nothing. It returns the same builder so calls can be chained.
     */
    public static StringBuilder appendWhereColumns(StringBuilder builder, String alias, String[] columns) {
        for (int i = 0; i < columns.length; i++) {
            String column = columns[i];
            builder.append(alias);
            builder.append(".\"");
            builder.append(column);
            builder.append('"');
            builder.append("=?");
            if (i < columns.length - 1)
                builder.append(',');
        }
        return builder;
    }

    /**
     * Builds a 32-character lowercase hex MD5 checksum, returned as bytes. The input is content
     * (skipped when null), then the decimal sdkVersion, then packageName, then a fixed suffix.
     * Only characters 1 through 8 of that joined string are hashed, so the joined string must be
     * at least nine characters long or substring throws.
     */
    public static byte[] md5KeyBytes(String content, int sdkVersion, String packageName)
    {
        StringBuffer buffer = new StringBuffer();
        if (content != null)
            buffer.append(content);
        buffer.append(sdkVersion);
        buffer.append(packageName);
        buffer.append("mMcShCsTr");
        // substring(1, 9) keeps exactly eight characters and drops the first one, so any content
        // longer than nine characters only affects the hash through its characters 1 to 8.
        byte[] input = buffer.toString().substring(1, 9).getBytes();
        char[] hexDigits = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };
        String hex = null;
        try
        {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            md5.update(input);
            byte[] digest = md5.digest();
            int length = digest.length;
            char[] hexChars = new char[length * 2];
            int pos = 0;
            // Each digest byte writes two hex characters, high nibble first. For example, 0xAB
            // (int -85) becomes 'a' then 'b'. The 16-byte MD5 digest therefore gives 32
            // characters.
            for (int i = 0; i < length; i++)
            {
                int b = digest[i];
                int next = pos + 1;
                // Shift binds tighter than &, so this is (b >>> 4) & 0xF. The mask keeps a
                // sign-extended negative byte inside the 16-entry table.
                hexChars[pos] = hexDigits[(0xF & b >>> 4)];
                pos = next + 1;
                hexChars[next] = hexDigits[(b & 0xF)];
            }
            hex = new String(hexChars);
        }
        catch (Exception e)
        {
        }
        return hex.getBytes();
    }

    /**
     * Returns null for a null bundle, and also returns null when getString throws, after logging
     * the message.
     */
    public static String getBundleString(Bundle bundle, String name) {
        String value = null;
        if (bundle == null) {
            return null;
        }
        try {
            value = bundle.getString(name);
        } catch (Exception e) {
            Log.e("MicroMsg.IntentUtil", "getStringExtra exception:" + e.getMessage());
        }
        return value;
    }
    /**
     * Logs the arguments, then delegates to WXAPIFactory.createWXAPI. checkSignature is passed
     * through unchanged.
     */
    public static IWXAPI createWxApi(Context context, String appId, boolean checkSignature)
    {
        Log.d("MicroMsg.PaySdk.WXFactory", "createWXAPI, appId = " + appId + ", checkSignature = " + checkSignature);
        return WXAPIFactory.createWXAPI(context, appId, checkSignature);
    }

    /**
     * Unwraps ContextWrapper base contexts looking for an Activity. index limits the depth: after
     * the original context plus index+1 unwrapped levels have been checked, it falls back to the
     * activity held by ActivityTracker. It also falls back when the chain ends in a context that
     * is not a wrapper. The fallback can return null if nothing is tracked or the weak reference
     * was cleared.
     */
    public static Activity findActivity(Context context,int index) {
        if (context instanceof Activity) {
            return (Activity) context;
        } else {
            int num = 0;
            while (context instanceof ContextWrapper) {
                if (context instanceof Activity) {
                    return (Activity) context;
                }
                if(num>index){
                    return ActivityTracker.activityRef != null ? ActivityTracker.activityRef.get() : null;
                }
                context = ((ContextWrapper) context).getBaseContext();
                num++;
            }
        }
        return ActivityTracker.activityRef != null ? ActivityTracker.activityRef.get() : null;
    }

    /**
     * Sends an opensdk message by starting the target activity with an explicit intent. It returns
     * false for null arguments, an empty target package, or a failed startActivity, and true once
     * the activity launch call returns.
     */
    public static boolean sendMessageToWeChat(Context context, MMessageActV2.Args args)
    {
        if ((context == null) || (args == null))
        {
            Log.e("MicroMsg.SDK.MMessageAct", "send fail, invalid argument");
            return false;
        }
        if (isNullOrEmpty(args.targetPkgName))
        {
            Log.e("MicroMsg.SDK.MMessageAct", "send fail, invalid targetPkgName, targetPkgName = " + args.targetPkgName);
            return false;
        }
        if (isNullOrEmpty(args.targetClassName))
            args.targetClassName = (args.targetPkgName + ".wxapi.WXEntryActivity");
        Log.d("MicroMsg.SDK.MMessageAct", "send, targetPkgName = " + args.targetPkgName + ", targetClassName = " + args.targetClassName);
        Intent intent = new Intent();
        intent.setClassName(args.targetPkgName, args.targetClassName);
        Bundle bundle = args.bundle;
        if (bundle != null)
            intent.putExtras(bundle);
        // The sender's own package name is both sent as an extra and mixed into the checksum, so
        // the two must come from the same value.
        String packageName = context.getPackageName();
        intent.putExtra("_mmessage_sdkVersion", 621019136);
        intent.putExtra("_mmessage_appPackage", packageName);
        intent.putExtra("_mmessage_content", args.content);
        intent.putExtra("_mmessage_checksum", md5KeyBytes(args.content, 621019136, packageName));
        intent.putExtra("_message_token", args.token);
        int flags = args.flags;
        // A flags value of -1 means "use defaults": NEW_TASK and MULTIPLE_TASK are added to the
        // intent. Any other value replaces all intent flags, including 0, which clears them.
        if (flags == -1)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        else
            intent.setFlags(flags);
        try
        {
            context.startActivity(intent);
            Log.d("MicroMsg.SDK.MMessageAct", "send mm message, intent=" + intent);
            return true;
        }
        catch (Exception e)
        {
            Log.e("MicroMsg.SDK.MMessageAct", "send fail, ex = " + e.getMessage());
        }return false;
    }

    /**
     * Builds a down event and an up event at (x, y) in view coordinates. Both share the same
     * downTime, and each is posted to the view's message queue in that order, so the down runnable
     * is queued ahead of the up one. Failures while posting are rethrown as RuntimeException.
     */
    public static void dispatchTouchClick(View view, float x, float y) {
        long downTime = SystemClock.uptimeMillis();
        MotionEvent downEvent = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, x, y, 0);
        try
        {
            view.post(new TouchEventRunnable(view, downEvent));
        }
        catch (Throwable e)
        {
            throw new RuntimeException("Dispatching touch event failed", e);
        }
        MotionEvent upEvent = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0);
        try
        {
            view.post(new TouchEventRunnable(view, upEvent));
            return;
        }
        catch (Throwable e)
        {
            throw new RuntimeException("Dispatching touch event failed", e);
        }
    }

    /**
     * Flattens a WXMediaMessage into a Bundle using the fixed _wxobject_ keys. The media object,
     * when present, adds its own keys through serialize(bundle), along with its class name. A null
     * mediaObject skips both.
     */
    public static Bundle toBundle(WXMediaMessage message) {
        Bundle bundle = new Bundle();
        bundle.putInt("_wxobject_sdkVer", message.sdkVer);
        bundle.putString("_wxobject_title", message.title);
        bundle.putString("_wxobject_description", message.description);
        bundle.putByteArray("_wxobject_thumbdata", message.thumbData);
        if (message.mediaObject != null) {
            String className = message.mediaObject.getClass().getName();
            // The log branch runs only for an empty class name, which is then stored as it is.
            // Otherwise the opensdk package prefix is rewritten to the com.tencent.mm.sdk.openapi
            // prefix before storing.
            if (className.length() == 0) {
                Log.e("MicroMsg.SDK.WXMediaMessage", "pathNewToOld fail, newPath is null");
            } else {
                className = className.replace("com.tencent.mm.opensdk.modelmsg", "com.tencent.mm.sdk.openapi");
            }
            bundle.putString("_wxobject_identifier_", className);
            message.mediaObject.serialize(bundle);
        }
        bundle.putString("_wxobject_mediatagname", message.mediaTagName);
        bundle.putString("_wxobject_message_action", message.messageAction);
        bundle.putString("_wxobject_message_ext", message.messageExt);
        return bundle;
    }

    /**
     * With paramBoolean false, it always returns true without looking at the signatures. Otherwise
     * it returns true on the first signature whose lowercase char string equals the fixed expected
     * certificate string. It returns false when none match, including for an empty array.
     */
    public static boolean verifyAppSignature(Context context, Signature[] appSignature, boolean paramBoolean)
    {
        if (!paramBoolean)
        {
            Log.d("MicroMsg.SDK.WXMsgImplComm", "ignore wechat app signature validation");
            return true;
        }
        int i = appSignature.length;
        for (int j = 0; j < i; j++)
        {
            String str = appSignature[j].toCharsString().toLowerCase();
            Log.d("MicroMsg.SDK.WXMsgImplComm", "check signature:" + str);
            if (str.equals("308202eb30820254a00302010202044d36f7a4300d06092a864886f70d01010505003081b9310b300906035504061302383631123010060355040813094775616e67646f6e673111300f060355040713085368656e7a68656e31353033060355040a132c54656e63656e7420546563686e6f6c6f6779285368656e7a68656e2920436f6d70616e79204c696d69746564313a3038060355040b133154656e63656e74204775616e677a686f7520526573656172636820616e6420446576656c6f706d656e742043656e7465723110300e0603550403130754656e63656e74301e170d3131303131393134333933325a170d3431303131313134333933325a3081b9310b300906035504061302383631123010060355040813094775616e67646f6e673111300f060355040713085368656e7a68656e31353033060355040a132c54656e63656e7420546563686e6f6c6f6779285368656e7a68656e2920436f6d70616e79204c696d69746564313a3038060355040b133154656e63656e74204775616e677a686f7520526573656172636820616e6420446576656c6f706d656e742043656e7465723110300e0603550403130754656e63656e7430819f300d06092a864886f70d010101050003818d0030818902818100c05f34b231b083fb1323670bfbe7bdab40c0c0a6efc87ef2072a1ff0d60cc67c8edb0d0847f210bea6cbfaa241be70c86daf56be08b723c859e52428a064555d80db448cdcacc1aea2501eba06f8bad12a4fa49d85cacd7abeb68945a5cb5e061629b52e3254c373550ee4e40cb7c8ae6f7a8151ccd8df582d446f39ae0c5e930203010001300d06092a864886f70d0101050500038181009c8d9d7f2f908c42081b4c764c377109a8b2c70582422125ce545842d5f520aea69550b6bd8bfd94e987b75a3077eb04ad341f481aac266e89d3864456e69fba13df018acdc168b9a19dfd7ad9d9cc6f6ace57c746515f71234df3a053e33ba93ece5cd0fc15f3e389a3f365588a9fcb439e069d3629cd7732a13fff7b891499"))
            {
                Log.d("MicroMsg.SDK.WXMsgImplComm", "pass");
                return true;
            }
        }
        return false;
    }

    /**
     * Decodes an asset file into a Bitmap. It returns null when the asset cannot be opened (the
     * exception is printed), and also when BitmapFactory cannot decode the data.
     */
    public static Bitmap loadAssetBitmap(Context context, String path) {

        Bitmap bitmap = null;
        AssetManager assetManager = context.getAssets();//获得assets资源管理器（assets中的文件无法直接访问，可以使用AssetManager访问）
        // 使用IO流读取assets中的图片文件资源
        InputStream inputStream = null;
        try {
            inputStream = assetManager.open(path);
            bitmap = BitmapFactory.decodeStream(inputStream);//使用工厂把图片文件流转换成Bitmap图片
            inputStream.close();//关闭输入流
        } catch (IOException e) {
            e.printStackTrace();//捕获异常
        }
        return bitmap;
    }



    /**
     * Creates a fresh entity and copies in each cursor column whose name matches a mapped column.
     * Cursor columns without a mapping are ignored. Mapped fields that are missing from the cursor
     * keep the values set by createEntity.
     */
    public static <T> T cursorToEntity(TableEntity<T> table, Cursor cursor) throws Throwable {
        T entity = table.createEntity();
        HashMap columnMap = table.getColumnMap();
        int i = cursor.getColumnCount();
        for (int j = 0; j < i; j++)
        {
            ColumnEntity column = (ColumnEntity)columnMap.get(cursor.getColumnName(j));
            if (column != null)
                column.setValueFromCursor(entity, cursor, j);
        }
        return entity;
    }
    /**
     * Reads the "box_appid" entry from this app's manifest meta-data. toString is used because
     * meta-data values can be stored as numbers rather than strings. It returns null when the
     * entry or the meta-data is absent.
     */
    public static String getBoxAppId(Context context) {
        PackageManager packageManager = context.getPackageManager();
        ApplicationInfo applicationInfo = null;
        try {
            applicationInfo = packageManager.getApplicationInfo(context.getPackageName(),PackageManager.GET_META_DATA);
            Bundle bundle = applicationInfo.metaData;
            if(bundle!=null){
                Object bid =  bundle.get("box_appid");
                if(bid!=null){
                    return bid.toString();
                }
            }

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return  null;
    }

    /**
     * Formats a list for logging, with each element followed by " ,\n " and nested lists expanded
     * recursively. For example, [1, [2]] gives "\n{\n 1 ,\n \n{\n 2 ,\n } }". Note that a nested
     * list gets no separator after it. Null and empty lists return fixed messages instead.
     */
    public static String listToString(List<?> list) {
        if (list == null) {
            return "list is null";
        }
        if (list.isEmpty()) {
            return "list is empty";
        }
        StringBuilder builder = new StringBuilder("\n{\n ");
        for (Object object : list) {
            if (object instanceof List) {
                builder.append(listToString((List<?>) object));
            } else {
                builder.append(String.valueOf(object));
                builder.append(" ,\n ");
            }
        }
        builder.append("}");
        return builder.toString();
    }

    /**
     * Copies each column into a DbModel by name. All values are read with getString, so numbers
     * arrive as text.
     */
    public static DbModel cursorToDbModel(Cursor cursor) {
        DbModel model = new DbModel();
        int i = cursor.getColumnCount();
        for (int j = 0; j < i; j++)
            model.add(cursor.getColumnName(j), cursor.getString(j));
        return model;
    }

    /**
     * Glide request with center-crop and a placeholder resource, delivered to a BackgroundTarget
     * built around targetView instead of an ImageView. Glide.with(context) ties the request to
     * that context's lifecycle.
     */
    public static void loadImageWithContext(Context context, String url, int placeHolder, View targetView){
        RequestOptions options = new RequestOptions().centerCrop().placeholder(placeHolder);

        Glide.with(context).load(url).apply(options).into(new BackgroundTarget(targetView));
    }

    /**
     * Hides the soft keyboard using the window token of the given view. It does nothing if the
     * input method service is unavailable, and any exception is only printed.
     */
    public static void hideKeyboard(View view) {
        try {
            Context context = view.getContext();
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same options as loadImageWithContext, but the image goes straight into the ImageView.
     * Exceptions from building the request are printed and swallowed.
     */
    public static void loadImageIntoView(ImageView view, String url, int placeHolder, Context context){

            try {
                RequestOptions options = new RequestOptions().centerCrop().placeholder(placeHolder);
                Glide.with(context).load(url).apply(options).into(view);
            }catch (Exception e){
                e.printStackTrace();
            }

    }

    public static void collectColumns(Class<?> entityType, HashMap<String, ColumnEntity> columnMap) {
        if (Object.class.equals(entityType)){
            return ;
        }
        try {
            Field[] fields = entityType.getDeclaredFields();
            int i = fields.length;
            for (int j = 0; j < i; j++) {
                Field field = fields[j];
                int k = field.getModifiers();
                if ((!Modifier.isStatic(k)) && (!Modifier.isTransient(k))) {
                    Column column = field.getAnnotation(org.xutils.db.annotation.Column.class);
                    if ((column != null) && (org.xutils.db.converter.ColumnConverterFactory.isSupportColumnConverter(field.getType())))
                    {
                        // The ColumnEntity constructor is not public, so reflection with
                        // setAccessible is needed to build it outside its package.
                        java.lang.reflect.Constructor<ColumnEntity> ctor = ColumnEntity.class.getDeclaredConstructor(Class.class, Field.class, Column.class); ctor.setAccessible(true);
                        ColumnEntity columnEntity = ctor.newInstance(entityType, field, column);
                        if (!columnMap.containsKey(columnEntity.getName()))
                            columnMap.put(columnEntity.getName(), columnEntity);
                    }
                }
            }
            collectColumns(entityType.getSuperclass(), columnMap);
        }catch (Throwable e){
            LogUtil.e(e.getMessage(), e);
        }


    }

    /**
     * Delegates to the cached ROM detection in isRomType.
     */
    public static boolean isMiui() {
     return isRomType("MIUI");
    }
	public static boolean isSpecialCode(int code){
        if(code == 36|| code==46){
            return  true;
        }
        return false;
    }
    /**
     * True when at least one activity can handle the intent among those matching CATEGORY_DEFAULT,
     * the same filter startActivity applies to implicit intents. A null intent gives false.
     */
    public static boolean isIntentResolvable(Intent intent, Context context) {
        if (intent == null) {
            return false;
        }
        List<ResolveInfo> resolves = context.getPackageManager()
                .queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        return resolves.size() > 0;
    }
    /**
     * Treats null, or a ColorDrawable whose color is 0 (fully transparent), as empty. Any other
     * drawable type counts as non-empty.
     */
    public static boolean isEmptyDrawable(Drawable drawable) {
        return (drawable == null) || (((drawable instanceof ColorDrawable)) && (((ColorDrawable)drawable).getColor() == 0));
    }


    /**
     * Detects the ROM once and caches the result in romType, romVersion and marketPackage. The
     * order matters: version-name system properties are tried first, then manufacturer substrings,
     * then Build.DISPLAY, and the first hit wins.
     */
    public static boolean isRomType(String type) {
        if (romType != null) {
            return romType.equals(type);
        }
        // Each branch assigns romVersion before testing it, so after a miss romVersion holds the
        // last property read (null or empty) until a later branch sets it.
        if (!TextUtils.isEmpty(romVersion = getSystemProperty("ro.miui.ui.version.name"))) {
            romType = "MIUI";
            marketPackage="com.xiaomi.market";
        } else if (!TextUtils.isEmpty(romVersion = getSystemProperty("ro.build.version.emui"))) {
            romType = "EMUI";
            marketPackage="com.huawei.appmarket";
        } else if (!TextUtils.isEmpty(romVersion = getSystemProperty("ro.build.version.opporom"))) {
            romType = "OPPO";
            marketPackage="com.oppo.market";

        } else if (!TextUtils.isEmpty(romVersion = getSystemProperty("ro.vivo.os.version"))) {
            romType = "VIVO";
            marketPackage="com.bbk.appstore";
        } else if (!TextUtils.isEmpty(romVersion = getSystemProperty("ro.smartisan.version"))){
            romType = "SMARTISAN";
            marketPackage="com.smartisanos.appstore";

        } else if (!TextUtils.isEmpty(romVersion = getSystemProperty("ro.gn.sv.version"))) {
            romType = "QIONEE";
            marketPackage="com.gionee.aora.market";
        } else if (!TextUtils.isEmpty(romVersion = getSystemProperty("ro.lenovo.lvp.version"))) {
            romType = "LENOVO";
            marketPackage="com.lenovo.leos.appstore";

        } else if (getManufacturer().toUpperCase().contains("SAMSUNG")) {
            romType = "SAMSUNG";
            marketPackage="com.sec.android.app.samsungapps";

        } else if (getManufacturer().toUpperCase().contains("ZTE")) {
            romType = "ZTE";
            marketPackage="zte.com.market";

        } else if (getManufacturer().toUpperCase().contains("NUBIA")) {
            romType = "NUBIA";
            marketPackage="cn.nubia.neostore";

        } else {
            // Last resort: a match in Build.DISPLAY keeps the display string as the version. With
            // no match, the version becomes "unknown" and the type is the uppercased manufacturer,
            // with marketPackage left unset.
            romVersion = Build.DISPLAY;
            if (romVersion.toUpperCase().contains("FLYME")) {
                romType = "FLYME";
                marketPackage="com.meizu.mstore";

            } else {
                romVersion = "unknown";
                romType = Build.MANUFACTURER.toUpperCase();
            }
        }
        return romType.equals(type);
    }
    /**
     * 从 APK 中以 META-INF/mhchannel 开头的条目名读取渠道号（第一个 "_" 之后的部分）
     * @param context
     * @return
     */
    public static String getChannel(Context context) {
        // Scans the installed APK's zip entries in order and takes the first name that starts with
        // META-INF/mhchannel.
        String sourceDir = context.getApplicationInfo().sourceDir;
        String entryName = "";
        ZipFile zipFile = null;
        try {
            zipFile = new ZipFile(sourceDir);
            Enumeration<? extends ZipEntry> entries = zipFile.entries();
            while (entries.hasMoreElements()) {
                String name = entries.nextElement().getName();
                if (name.startsWith("META-INF/mhchannel")) {
                    entryName = name;
                    break;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (zipFile != null) {
                try {
                    zipFile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // Everything after the first underscore is returned. For example, META-INF/mhchannel_abc_1
        // gives "abc_1". With no matching entry, entryName stays "", split returns one element,
        // and the result is "".
        String[] split = entryName.split("_");
        if (split != null && split.length >= 2) {
            return entryName.substring(split[0].length() + 1);
        }
        return "";
    }
    /**
     * 获取 apk 包名
     * @param context
     * @param apkPath
     * @return
     */
    public static String getApkPackageName(Context context, String apkPath) {
        // Parses the archive file without installing it. It returns null for a null argument or an
        // archive PackageManager cannot read.
        if (context != null && apkPath != null) {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageArchiveInfo(apkPath, PackageManager.GET_ACTIVITIES);
            if (packageInfo != null) {
                return packageInfo.applicationInfo.packageName;
            }
        }
        return null;
    }
    /**
     * 获取系统属性
     * @param propName
     * @return
     */
    public static String getSystemProperty(String propName) {
        String line;
        BufferedReader input = null;
        try {
            Process p = Runtime.getRuntime().exec("getprop " + propName);
            input = new BufferedReader(new InputStreamReader(p.getInputStream()), 1024);
            line = input.readLine();
            input.close();
        } catch (Throwable ex) {
            return null;
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return line;
    }

    /**
     * Case-sensitive substring check on Build.MANUFACTURER.
     */
    public static boolean isQihooDevice(){
        if (Build.MANUFACTURER.contains("QiKU") || Build.MANUFACTURER.contains("360")){
           return true;
        }
        return false;
    }

    public static boolean hasActivityForIntent(Intent intent, Context context) {
        if (intent == null) {
            return false;
        }
        return context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).size() > 0;
    }

    /**
     * Queries a vendor permission-manager content provider for this package's row and returns its
     * currentmode column. It returns 1 when the provider gives no cursor or no row. The cursor is
     * closed on both paths that obtain one.
     */
    public static int getVivoFloatWindowMode(Context context){
        String pkgName = context.getPackageName();
        Uri uri = Uri.parse("content://com.vivo.permissionmanager.provider.permission/float_window_apps");
        String selection = "pkgname = ?";
        String[] selectionArgs = new String[] { pkgName };
        Cursor cursor = context.getContentResolver().query(uri,null, selection, selectionArgs, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                int currentmode = cursor.getInt(cursor.getColumnIndex("currentmode"));
                cursor.close();
                return currentmode;
            }
            cursor.close();
        }
        return 1;
    }

    /**
     * Same getprop read as getSystemProperty, but only IOException is caught, and failures are
     * logged under the RomUtils tag instead of being silently ignored.
     */
    public static String readSystemProperty(String propName) {
        String line = null;
        BufferedReader input = null;
        try {
            java.lang.Process p = Runtime.getRuntime().exec("getprop " + propName);
            input = new BufferedReader(new InputStreamReader(p.getInputStream()), 1024);
            line = input.readLine();
            input.close();
        } catch (IOException ex) {
            Log.e("RomUtils", "Unable to read sysprop " + propName, ex);
            return null;
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                    Log.e("RomUtils", "Exception while closing InputStream", e);
                }
            }
        }
        return line;
    }

    /**
     * Reads ro.build.display.id and checks for the marker text in any letter case. The lowercased
     * check alone covers the first one. An empty or unreadable property gives false.
     */
    public static boolean isFlyme() {
        final String version = readSystemProperty("ro.build.display.id");
        if (TextUtils.isEmpty(version)) {
            return false;
        }
        return version.contains("flyme") || version.toLowerCase().contains("flyme");
    }

    /**
     * Uncached check: it runs getprop on every call, unlike isMiui, which uses the cached ROM
     * type.
     */
    public  static boolean isMiuiByProperty(){
        return !TextUtils.isEmpty(readSystemProperty("ro.miui.ui.version.name"));
    }

    public static boolean isNullOrEmpty(String str) {
        if (str == null || str.length() <= 0) {
            return true;
        }
        return false;
    }
    /**
     * 安全转换数字
     *
     * @param num str
     * @return int
     */
    public static int parseIntSafe(String num) {
        try {
            if (num == null || num.length() <= 0) {
                return 0;
            }
            return Integer.parseInt(num);
        } catch (Exception e) {
            return 0;
        }
    }
    /**
     * 是否是oppo
     */
    public static boolean isOppo() {
        // Matches the manufacturer only in all-uppercase or all-lowercase form, not in mixed case.
        if (Build.MANUFACTURER.contains("OPPO") || Build.MANUFACTURER.contains("oppo")) {
            return true;
        }
        return false;
    }
    /**
     * Calling isRomType with "" runs detection only for its side effect of filling the caches. The
     * boolean result is thrown away.
     */
    public static String getRomType() {
        if (romType == null) {
            isRomType("");
        }
        return romType;
    }
    /**
     * Fills the cache the same way when romVersion is null. Since detection always ends with a
     * non-null value or "unknown" in the fallback branch, this normally runs once.
     */
    public static String getRomVersion() {
        if (romVersion == null) {
            isRomType("");
        }
        return romVersion;
    }
    /**
     * Uses reflection on the hidden ActivityThread to read its mActivities map and returns the
     * activity of the first record whose paused flag is false. If several are unpaused, the map's
     * iteration order decides which one is returned. Returns null when none is found or when a
     * listed reflection exception occurs.
     */
    public static Activity getForegroundActivity() {
        try {
            Class activityThreadClass = Class.forName("android.app.ActivityThread");
            Object activityThread = activityThreadClass.getMethod("currentActivityThread")
                    .invoke(null);
            Field activitiesField = activityThreadClass.getDeclaredField("mActivities");
            activitiesField.setAccessible(true);
            Map activities = (Map)activitiesField.get(activityThread);
            Iterator iterator = activities.values().iterator();
            while (iterator.hasNext()) {
                Object activityRecord = iterator.next();
                Class activityRecordClass = activityRecord.getClass();
                Field pausedField = activityRecordClass.getDeclaredField("paused");
                pausedField.setAccessible(true);
                if (!pausedField.getBoolean(activityRecord)) {
                    Field activityField = activityRecordClass.getDeclaredField("activity");
                    activityField.setAccessible(true);
                    return (Activity)activityField.get(activityRecord);
                }
            }
        } catch (ClassNotFoundException e) {
        } catch (NoSuchMethodException e) {
        } catch (IllegalAccessException e) {

        } catch (InvocationTargetException e) {
        } catch (NoSuchFieldException e) {
        }
        return null;
    }

    /**
     * Parses the text after the first underscore as a number. For example, "X_9.1" gives 9.1. With
     * no underscore, indexOf returns -1, so the whole string is parsed. A missing property or
     * non-numeric text falls back to 4.0.
     */
    public  static  double getEmuiVersion() {
        try {
            String emuiVersion = readSystemProperty("ro.build.version.emui");
            String version = emuiVersion.substring(emuiVersion.indexOf("_")+1);
            return Double.parseDouble(version);
        } catch (Exception e) {
            e.printStackTrace();
            return 4.0;
        }

    }
    /**
     * 获取手机厂商
     *
     * @return 手机厂商
     */
    public static final String getManufacturer() {
        // Trimmed Build.MANUFACTURER, or "" when it is null, so callers can call toUpperCase
        // safely.
        String manufacturer = Build.MANUFACTURER;

        if (manufacturer == null) {
            return "";
        }
        return manufacturer.trim();
    }

    /**
     * Exact, case-sensitive match against the cached version name.
     */
    public static boolean isMiuiV10() {
        initMiuiVersion();
        return "V10".equals(ImageLoader.miuiVersion);
    }

    public static boolean isMiuiV11() {
        initMiuiVersion();
        return "V11".equals(ImageLoader.miuiVersion);
    }
    /**
     * Reads the property only while miuiVersion is null. Storing "" when the read gives nothing
     * means later calls skip getprop, and the equality checks in isMiuiV10 and isMiuiV11 never see
     * null.
     */
    public static void initMiuiVersion(){
        if (ImageLoader.miuiVersion == null) {
            try {
                ImageLoader.miuiVersion = getSystemProperty("ro.miui.ui.version.name");
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (ImageLoader.miuiVersion == null) {
                ImageLoader.miuiVersion = "";
            }
        }
    }
}
