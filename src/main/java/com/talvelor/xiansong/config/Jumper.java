/*
 * Lists the app's screens as routes. Each method names its target activity in @ActivityInfo, and
 * each argument becomes an intent extra under its @IntentParam key. The caller starts the returned
 * BaseIntent, as SettingAdapter does with startActivity(mContext). Keys are plain strings that the
 * target activity must read by the same name, so a key changed here must also change in the
 * activity that reads it.
 */
package com.talvelor.xiansong.config;

import com.talvelor.xiansong.consts.JumperParam;
import com.talvelor.xiansong.data.DraftData;
import com.talvelor.xiansong.ui.activity.AboutActivity;
import com.talvelor.xiansong.ui.activity.DetailsActivity;
import com.talvelor.xiansong.ui.activity.MainActivity;
import com.talvelor.xiansong.ui.activity.PermissionsActivity;
import com.talvelor.xiansong.ui.activity.SearchActivity;
import com.talvelor.xiansong.ui.activity.SearchResultActivity;
import com.talvelor.xiansong.ui.activity.SelectAddressActivity;
import com.talvelor.xiansong.ui.activity.VideoDetailsActivity;
import com.talvelor.xiansong.ui.activity.WebViewActivity;
import com.talvelor.xiansong.ui.activity.account.BindPhoneActivity;
import com.talvelor.xiansong.ui.activity.account.CancellationAccountActivity;
import com.talvelor.xiansong.ui.activity.account.CancellationPhoneActivity;
import com.talvelor.xiansong.ui.activity.account.CheckPhoneActivity;
import com.talvelor.xiansong.ui.activity.account.EditInfoActivity;
import com.talvelor.xiansong.ui.activity.agreement.AccountAgreementActivity;
import com.talvelor.xiansong.ui.activity.agreement.PrivacyAgreementActivity;
import com.talvelor.xiansong.ui.activity.im.MessageSettingActivity;
import com.talvelor.xiansong.ui.activity.im.chat.ChatActivity;
import com.talvelor.xiansong.ui.activity.im.conversation.MessageActivity;
import com.talvelor.xiansong.ui.activity.login.LoginActivity;
import com.talvelor.xiansong.ui.activity.login.VerificationCodeActivity;
import com.talvelor.xiansong.ui.activity.mine.MyOrderActivity;
import com.talvelor.xiansong.ui.activity.mine.MyReleaseActivity;
import com.talvelor.xiansong.ui.activity.release.ReleaseHuanActivity;
import com.talvelor.xiansong.ui.activity.release.ReleaseSongActivity;
import com.talvelor.xiansong.ui.activity.setting.MessageTipsActivity;
import com.talvelor.xiansong.ui.activity.setting.SettingActivity;

import aldevel.appbase.jumper.ActivityInfo;
import aldevel.appbase.jumper.BaseIntent;
import aldevel.appbase.jumper.IntentParam;

/**
 * 路由跳转
 */
@SuppressWarnings({"unused", "UnnecessaryInterfaceModifier"})
public interface Jumper extends JumperParam {

    @ActivityInfo(clz = MainActivity.class)
    BaseIntent main();

    // The parameter is named Path but travels under key "path"; the key, not the Java name, is
    // what the activity sees.
    @ActivityInfo(clz = VideoDetailsActivity.class)
    BaseIntent videoDetails(@IntentParam("path") String Path);

    // The argument is named serviceId but is stored under "chatId", the same key that chat() uses.
    @ActivityInfo(clz = MessageSettingActivity.class)
    BaseIntent messageSetting(
            @IntentParam("chatId") String serviceId);

    @ActivityInfo(clz = MessageActivity.class)
    BaseIntent message();
    // releaseHuan with a draft passes it as "data"; the no-argument form opens the same activity
    // without that extra.
    @ActivityInfo(clz = ReleaseHuanActivity.class)
    BaseIntent releaseHuan(@IntentParam("data") DraftData data);
    @ActivityInfo(clz = ReleaseHuanActivity.class)
    BaseIntent releaseHuan();
    // releaseSong has two overloads with different keys: a DraftData under "data" here, or a
    // String under "Type" in the other overload.
    @ActivityInfo(clz = ReleaseSongActivity.class)
    BaseIntent releaseSong(@IntentParam("data") DraftData data);

    // Opens SelectAddressActivity, the screen that SelectAddressAdapter closes after posting
    // ChooseAddressEvent with its source value.
    @ActivityInfo(clz = SelectAddressActivity.class)
    BaseIntent selectAddress(@IntentParam("source") String source);
    @ActivityInfo(clz = ReleaseSongActivity.class)
    BaseIntent releaseSong(@IntentParam("Type") String type);
    // "Type" is capitalized, unlike most keys, and must be read with that exact case.
    @ActivityInfo(clz = MyReleaseActivity.class)
    BaseIntent myRelease(@IntentParam("Type") String type);

    // Three WebView routes share keys. The two-argument form sets title and URL, the four-argument
    // form adds channel and params, and webviewChannel sets channel and URL with no title.
    @ActivityInfo(clz = WebViewActivity.class)
    BaseIntent webview(@IntentParam("web_title") String title, @IntentParam("web_url") String url);
    @ActivityInfo(clz = WebViewActivity.class)
    BaseIntent webview(@IntentParam("web_channel")String channel, @IntentParam("web_title") String title, @IntentParam("web_url") String url, @IntentParam("web_params")String params);
    @ActivityInfo(clz = WebViewActivity.class)
    BaseIntent webviewChannel(@IntentParam("web_channel")String channel, @IntentParam("web_url") String url);

    // orderId is an int extra, so the activity must read it as an int.
    @ActivityInfo(clz = DetailsActivity.class)
    BaseIntent details(@IntentParam("orderId") int orderId);

    @ActivityInfo(clz = LoginActivity.class)
    BaseIntent login();
    @ActivityInfo(clz = VerificationCodeActivity.class)
    BaseIntent verificationCode(@IntentParam("inviteCode") String inviteCode,@IntentParam("phone") String phone);
    // The timestamp goes as a long extra.
    @ActivityInfo(clz = BindPhoneActivity.class)
    BaseIntent bindPhone(@IntentParam("timestamp") long timestamp);
    @ActivityInfo(clz = PrivacyAgreementActivity.class)
    BaseIntent privacyAgreement();
    @ActivityInfo(clz = AccountAgreementActivity.class)
    BaseIntent accountAgreement();

    @ActivityInfo(clz = EditInfoActivity.class)
    BaseIntent editInfo();

    @ActivityInfo(clz = SettingActivity.class)
    BaseIntent setting();

    @ActivityInfo(clz = MessageTipsActivity.class)
    BaseIntent messageTips();
    @ActivityInfo(clz = CheckPhoneActivity.class)
    BaseIntent checkPhone(@IntentParam("phone") String phone);
    @ActivityInfo(clz = AboutActivity.class)
    BaseIntent about();
    @ActivityInfo(clz = CancellationAccountActivity.class)
    BaseIntent cancellationAccount();
    // Carries reason and remarks under the same names that Api.writtenOff posts as form fields.
    @ActivityInfo(clz = CancellationPhoneActivity.class)
    BaseIntent cancellationPhone(@IntentParam("reason")String reason,@IntentParam("remarks")String remarks);

    // There are two chat overloads, with or without a chatExtDetails string beside chatId.
    @ActivityInfo(clz = ChatActivity.class)
    BaseIntent chat(@IntentParam("chatId") String chatId);
    @ActivityInfo(clz = ChatActivity.class)
    BaseIntent chat(@IntentParam("chatId") String chatId,@IntentParam("chatExtDetails") String chatExtDetails);

    @ActivityInfo(clz = PermissionsActivity.class)
    BaseIntent permissions();

    @ActivityInfo(clz = SearchActivity.class)
    BaseIntent search();

    // Here "data" holds a String, while the release routes use "data" for a DraftData; the key is
    // shared, but each activity reads its own type.
    @ActivityInfo(clz = SearchResultActivity.class)
    BaseIntent searchResult(@IntentParam("data") String  content);

    @ActivityInfo(clz = MyOrderActivity.class)
    BaseIntent myOrder();

}
