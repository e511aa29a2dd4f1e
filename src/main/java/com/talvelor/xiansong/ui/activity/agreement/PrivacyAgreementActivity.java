/*
 * Shows the app's privacy policy as one scrollable screen under a title bar with a back button.
 * After the base activity has bound the views, initView sets the title, attaches the back button's
 * click handler, then loads the policy text. That text is one HTML literal, so its two embedded
 * links can be tapped. The only interaction handled here is the back tap, which closes the screen;
 * link taps go through the text view's movement method.
 */
package com.talvelor.xiansong.ui.activity.agreement;

import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.talvelor.xiansong.R;
import com.talvelor.xiansong.ui.base.BaseActivity;
import com.talvelor.xiansong.util.ClickUtils;

import aldevel.appbase.viewmapping.ViewMapping;

/**
 * The layout that holds the title bar views and the content text is named by this annotation.
 * Nothing in this class calls setContentView, so the ids bound below must exist in that layout.
 */
@ViewMapping(R.layout.activity_privacy_agreement)
public class PrivacyAgreementActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Returned unchanged by getTag, so the base class sees this screen under its own class name.
     */
    private static final String TAG = "PrivacyAgreementActivity";

    /**
     * ButterKnife fills these three fields from ids in the mapped layout. They must be bound
     * before initView runs, because every helper below uses them without a null check.
     */
    @BindView(R.id.common_title_bar_title_text)
    TextView mTitleView;
    @BindView(R.id.common_title_bar_back_image)
    View mBackView;
    @BindView(R.id.content_text)
    TextView mContentText;

    /**
     * Hands the base class the constant above instead of building a tag on each call.
     */
    @Override
    protected String getTag() {
        return TAG;
    }

    /**
     * Answers false, telling the base class this screen keeps normal, non-full-screen window
     * layout.
     */
    @Override
    protected boolean isFullScreen() {
        return false;
    }

    /**
     * Answers true, asking the base class for dark status bar text, which suits the light title
     * bar this screen uses.
     */
    @Override
    protected boolean isBlackStatusBarFontColor() {
        return true;
    }

    /**
     * The three steps touch separate views and do not depend on one another, so their order is
     * free. All of them rely on the bindings above already being in place.
     */
    @Override
    protected void initView() {
        initTitle();
        initClick();
        setData();
    }

    /**
     * The replace runs on the whole concatenation because of the parentheses around it, and it
     * runs before parsing. HTML parsing treats a raw newline as plain whitespace, so without the
     * replace every paragraph would run together. Each "\n" becomes "<br>", so a paragraph end
     * followed by a blank line, "\n\n", becomes "<br><br>" and shows as one empty line between
     * paragraphs. Quotes inside the href attributes are escaped as \" so they end up in the HTML
     * and the anchors parse.
     */
    private void setData(){
        // Without a scrolling movement method a plain TextView does not scroll its own text by
        // touch, and this policy is far taller than one screen; the link movement method scrolls
        // too and opens the third-party policy links.
        mContentText.setMovementMethod(LinkMovementMethod.getInstance());
        // The whole policy is this one literal, read as HTML (line breaks kept as <br>) so that its
        // links show as links; changing the wording means editing it here and rebuilding.
        mContentText.setText(Html.fromHtml(("我们重视用户的隐私。您在使用我们的服务时，我们可能会收集和使用您的相关信息。我们希望通过本《隐私政策》向您说明，在使用我们的服务时，我们如何收集、使用、储存和分享这些信息，以及我们为您提供的访问、更新、控制和保护这些信息的方式。本《隐私政策》与您所使用的服务息息相关，希望您仔细阅读，在需要时，按照本《隐私政策》的指引，作出您认为适当的选择。本《隐私政策》中涉及的相关技术词汇，我们尽量以简明扼要的表述，并提供进一步说明的链接，以便您的理解。\n" +
                "\n" +
                "您使用或继续使用我们的服务，即意味着同意我们按照本《隐私政策》收集、使用、储存和分享您的相关信息。\n" +
                "\n" +
                "如对本《隐私政策》或相关事宜有任何问题，请通过到联系作者页面与我们联系。\n" +
                "\n" +
                "一、我们可能收集的信息\n" +
                "我们提供服务时，可能会收集、储存和使用下列与您有关的信息。如果您不提供相关信息，可能无法享受我们提供的某些服务，或者无法达到相关服务拟达到的效果。\n" +
                "\n" +
                "（一）您提供的信息\n" +
                "\n" +
                "您在使用我们的服务时，向我们提供的相关个人信息，例如电子邮件、第三方登录账号ID相关信息等；\n" +
                "\n" +
                "您通过我们的服务向其他方提供的共享信息，以及您使用我们的服务时所储存的信息，例如记账信息，模板信息等。\n" +
                "\n" +
                "（二）其他方分享的您的信息\n" +
                "\n" +
                "其他方使用我们的服务时所提供有关您的共享信息。\n" +
                "\n" +
                "（三）我们获取的您的信息\n" +
                "\n" +
                "1、您使用服务时我们可能收集如下信息：\n" +
                "\n" +
                "（1）日志信息，指您使用我们的服务时，系统可能通过beacon或其他方式自动采集的技术信息，包括：\n" +
                "\n" +
                "1、设备或软件信息，例如您的移动设备、网页浏览器或用于接入我们服务的其他程序所提供的配置信息、您的IP地址和移动设备所用的版本和设备识别码；\n" +
                "\n" +
                "2、有关您曾使用的移动应用商店（APP）和其他第三方社交软件（微信，QQ，微博）的安装状态信息；\n" +
                "\n" +
                "（2）位置信息，指您开启设备定位功能并使用我们基于位置提供的相关服务时，收集的有关您位置的信息，用于第三方SDK如友盟和优量汇校准报表数据准确性、防作弊、提供更加精确的广告推送服务等。其中包括：\n" +
                "\n" +
                "1、您通过具有定位功能的移动设备使用我们的服务时，通过GPS或WiFi等方式收集的您的地理位置信息；\n" +
                "\n" +
                "2、您或其他用户提供的包含您所处地理位置的实时信息，例如您提供的账户信息中包含的您所在地区信息，您或其他人上传的显示您当前或曾经所处地理位置的共享信息；\n" +
                "\n" +
                "3、您可以通过关闭定位功能，停止对您的地理位置信息的收集。\n" +
                "（3）软件安装列表信息，在使用过程中，我们将获取您的软件安装列表，仅用于判断是否安装微信，QQ，微博等软件，以便于您进行第三方账号登录。\n" +
                "\n" +
                "（3）存储信息，指系统将访问您的设备存储目录，用于读取记账文件并导入数据等。\n" +
                "\n" +
                "（四）第三方SDK获取的您的信息\n" +
                "\n" +
                "我们的产品集成友盟+SDK、Bugly SDK、优量汇SDK，需要收集您的设备Mac地址、唯一设备识别码（IMEI/android ID/IDFA/OPENUDID/GUID、SIM 卡 IMSI 信息）以提供统计分析服务、广告推送服务、错误分析服务，并通过地理位置校准报表数据准确性，提供基础反作弊能力。\n" +
                "\n" +
                "二、我们申请获取的权限及用途\n" +
                "（一）应用程序自身功能所需获取的权限\n" +
                "1、我们将申请获取使用网络的权限，用于备份或恢复用户习惯打卡数据，进行第三方账号登录等；\n" +
                "\n" +
                "2、我们将申请获取用户的存储权限，用于导出导入用户记账数据，或者自定义用户头像等；\n" +
                "\n" +
                "（二）第三方统计服务SDK\"友盟\"所需获取的权限\n" +
                "1、我们将申请获取使用网络的权限，用于检测联网方式，在网络异常状态下避免数据发送，节省流量和电量；联网和发送统计数据，以便提供统计分析服务；\n" +
                "2、我们将申请读取手机（电话）状态的权限，用于获取用户设备的IMEI，通过IMEI对用户进行唯一标识，以便提供统计分析服务；\n" +
                "3、我们将申请获取WIFI状态的权限，用于获取WIFI mac地址，在平板设备或电视盒子上，无法通过IMEI标识设备，我们会将WIFI mac地址作为用户的唯一标识，以便正常提供统计分析服务；\n" +
                "4、我们收集唯一设备序列号（IMEI/Mac/android ID/IDFA/OPENUDID/GUID、SIM 卡 IMSI 信息）以提供统计分析服务，并通过地理位置校准报表数据准确性，提供基础反作弊能力。\n" +
                "5、有关友盟的具体隐私条例详见<a href=\"https://www.umeng.com/page/policy\">《友盟隐私政策》</a>。\n" +
                "\n" +
                "（三）第三方Bug分析SDK\"Bugly\"所需获取的权限\n" +
                "1、我们将申请获取使用网络的权限，用于发送应用闪退信息；\n" +
                "2、我们将申请读取手机（电话）状态的权限，用于获取用户设备的IMEI，以便对不同机型设备进行错误分析；\n" +
                "3、我们将申请获取WIFI状态的权限，用于获取WIFI mac地址，在平板设备或电视盒子上，无法通过IMEI标识设备，我们会将WIFI mac地址作为用户的唯一标识，以便对不同机型、设备、用户进行错误分析，生成错误分析报表；\n" +
                "\n" +
                "（四）第三方广告服务SDK\"优量汇\"所需获取的权限\n" +
                "1、我们将申请获取使用网络的权限，用于加载广告，提供广告服务；\n" +
                "2、我们将申请读取手机（电话）状态的权限，用于获取用户设备的IMEI，通过IMEI对用户进行唯一标识；\n" +
                "3、我们将申请获取WIFI状态的权限，用于获取WIFI mac地址，在平板设备或电视盒子上，无法通过IMEI标识设备，我们会将WIFI mac地址作为用户的唯一标识；\n" +
                "4、我们将申请获取位置信息的权限并可能会通过IP地址、GPS、WLAN（如WiFi)或基站等途径获取您的地理位置信息，用于通过地理位置校准报表数据准确性。\n" +
                "5、有关优量汇的具体隐私条例详见<a href=\"https://imgcache.qq.com/gdt/cdn/adn/uniondoc/ylh_sdk_privacy_statement.html\">《优量汇SDK隐私保护声明》</a>。\n" +
                "\n" +
                "三、账户注销指引\n" +
                "1、在\"我的\"页面点击\"高级设置\"图标，进入高级设置页面，即可看到注销按钮；\n" +
                "2、注意，账户注销后，所有云端及本地个人数据将被清除。\n" +
                "\n" +
                "四、我们可能如何使用信息\n" +
                "（一）我们可能将在向您提供服务的过程之中所收集的信息用作下列用途：\n" +
                "1、向您提供服务。在我们提供服务时，用于身份验证、客户服务、安全防范、诈骗监测、存档和备份用途，确保我们向您提供的产品和服务的安全性；\n" +
                "2、帮助我们设计新服务，改善我们现有服务；\n" +
                "3、向您提供与您更加相关的广告以替代普遍投放的广告；\n" +
                "\n" +
                "五、您如何访问和控制自己的个人信息\n" +
                "我们将尽一切可能采取适当的技术手段，保证您可以访问、更新和更正自己的注册信息或使用我们的服务时提供的其他个人信息。在访问、更新、更正和删除前述信息时，我们可能会要求您进行身份验证，以保障账户安全。\n" +
                "\n" +
                "六、我们可能分享的信息\n" +
                "除以下情形外，未经您同意，我们不会与任何第三方分享您的个人信息：\n" +
                "（一）我们可能将您的个人信息与第三方服务供应商、承包商及代理（例如代表我们发出电子邮件或推送通知的通讯服务提供商、为我们提供位置数据的地图服务供应商）分享（他们可能并非位于您所在的法域），用作下列用途：\n" +
                "1、向您提供我们的服务；\n" +
                "2、实现“我们可能如何使用信息”部分所述目的；\n" +
                "3、履行我们在本《隐私政策》中的义务和行使我们的权利；\n" +
                "4、理解、维护和改善我们的服务。\n" +
                "如我们与任何上述第三方分享您的个人信息，我们将努力确保该等第三方在使用您的个人信息时遵守本《隐私政策》及我们要求其遵守的其他适当的保密和安全措施。\n" +
                "（二）随着我们业务的持续发展，我们有可能进行合并、收购、资产转让或类似的交易，您的个人信息有可能作为此类交易的一部分而被转移。我们将在转移前通知您。\n" +
                "（三）我们还可能为以下需要而保留、保存或披露您的个人信息：\n" +
                "1、遵守适用的法律法规；\n" +
                "2、遵守法院命令或其他法律程序的规定；\n" +
                "3、遵守相关政府机关的要求；\n" +
                "4、为遵守适用的法律法规、维护社会公共利益，或保护我们的客户、我们、其他用户的人身和财产安全或合法权益所合理必需的用途。\n" +
                "\n" +
                "七、信息安全\n" +
                "我们仅在本《隐私政策》所述目的所必需的期间和法律法规要求的时限内保留您的个人信息。 我们使用各种安全技术和程序，以防信息的丢失、不当使用、未经授权阅览或披露。例如，在某些服务中，我们将利用加密技术（例如SSL）来保护您提供的个人信息。但请您理解，由于技术的限制以及可能存在的各种恶意手段，在互联网行业，即便竭尽所能加强安全措施，也不可能始终保证信息百分之百的安全。您需要了解，您接入我们的服务所用的系统和通讯网络，有可能因我们可控范围外的因素而出现问题。\n" +
                "\n" +
                "八、您分享的信息\n" +
                "我们的多项服务，可让您不仅与自己的社交网络，也与使用该服务的所有用户公开分享您的相关信息，例如，您在我们的服务中所上传或发布的信息（包括您公开的个人信息、您建立的名单）、您对其他人上传或发布的信息作出的回应，以及包括与这些信息有关的位置数据和日志信息。使用我们服务的其他用户也有可能分享与您有关的信息（包括位置数据和日志信息）。特别是，我们的社交媒体服务，是专为使您与世界各地的用户共享信息而设计，您可以使共享信息实时、广泛地传递。只要您不删除共享信息，有关信息会一直留存在公共领域；即使您删除共享信息，有关信息仍可能由其他用户或不受我们控制的非关联第三方独立地缓存、复制或储存，或由其他用户或该等第三方在公共领域保存。\n" +
                "因此，请您谨慎考虑通过我们的服务上传、发布和交流的信息内容。在一些情况下，您可通过我们某些服务的隐私设定来控制有权浏览您共享信息的用户范围。如要求从我们的服务中删除您的相关信息，请通过该等特别服务条款提供的方式操作。\n" +
                "\n" +
                "九、您分享的敏感个人信息\n" +
                "某些个人信息因其特殊性可能被认为是敏感个人信息，例如您的种族、宗教、个人健康和医疗信息等。相比其他个人信息，敏感个人信息受到更加严格的保护。\n" +
                "请注意，您在使用我们的服务时所提供、上传或发布的内容和信息（例如有关您社交活动的照片等信息），可能会泄露您的敏感个人信息。您需要谨慎地考虑，是否在使用我们的服务时披露相关敏感个人信息。\n" +
                "您同意按本《隐私政策》所述的目的和方式来处理您的敏感个人信息。\n" +
                "\n" +
                "十、我们可能向您发送的邮件和信息\n" +
                "（一）邮件和信息推送\n" +
                "您在使用我们的服务时，我们可能使用您的信息向您的设备发送电子邮件、新闻或推送通知。如您不希望收到这些信息，可以按照我们的相关提示，在设备上选择取消订阅。\n" +
                "（二）与服务有关的公告\n" +
                "我们可能在必要时（例如因系统维护而暂停某一项服务时）向您发出与服务有关的公告。您可能无法取消这些与服务有关、性质不属于推广的公告。\n" +
                "\n" +
                "十一、隐私政策的适用例外\n" +
                "我们的服务可能包括或链接至第三方提供的社交媒体或其他服务（包括网站）。例如：\n" +
                "您利用 “分享”键将某些内容分享到我们的服务，或您利用第三方连线服务登录我们的服务。这些功能可能会收集您的相关信息（包括您的日志信息），并可能在您的电脑装置cookies，从而正常运行上述功能；\n" +
                "我们通过广告或我们服务的其他方式向您提供链接，使您可以接入第三方的服务或网站。\n" +
                "该等第三方社交媒体或其他服务可能由相关的第三方或我们运营。您使用该等第三方的社交媒体服务或其他服务（包括您向该等第三方提供的任何个人信息），须受该第三方的服务条款及隐私政策（而非《通用服务条款》或本《隐私政策》）约束，您需要仔细阅读其条款。本《隐私政策》仅适用于我们所收集的信息，并不适用于任何第三方提供的服务或第三方的信息使用规则，我们对任何第三方使用由您提供的信息不承担任何责任。\n" +
                "\n" +
                "十二、未成年人使用我们的服务\n" +
                "我们鼓励父母或监护人指导未满十八岁的未成年人使用我们的服务。我们建议未成年人鼓励他们的父母或监护人阅读本《隐私政策》，并建议未成年人在提交的个人信息之前寻求父母或监护人的同意和指导。\n" +
                "\n" +
                "十三、隐私政策的适用范围\n" +
                "除某些特定服务外，我们所有的服务均适用本《隐私政策》。这些特定服务将适用特定的隐私政策。针对某些特定服务的特定隐私政策，将更具体地说明我们在该等服务中如何使用您的信息。该特定服务的隐私政策构成本《隐私政策》的一部分。如相关特定服务的隐私政策与本《隐私政策》有不一致之处，适用该特定服务的隐私政策。\n" +
                "请您注意，本《隐私政策》不适用于以下情况：\n" +
                "通过我们的服务而接入的第三方服务（包括任何第三方网站）收集的信息；\n" +
                "通过在我们服务中进行广告服务的其他公司或机构所收集的信息。\n").replace("\n", "<br>")));
    }

    /**
     * The title is a hard-coded literal rather than a string resource, so it does not change with
     * the device language.
     */
    private void initTitle() {
        mTitleView.setText("用户隐私协议");
    }

    /**
     * Only the back view gets a listener. Taps on links in the content text are handled by its
     * movement method, not by onClick.
     */
    private void initClick() {
        mBackView.setOnClickListener(this);
    }

    /**
     * Receives clicks only from the back view, the single view registered with this listener.
     */
    @Override
    public void onClick(final View view) {

        // When ClickUtils.isDoubleClick returns true for this view, the tap is dropped before any
        // other check. A rapid second tap therefore cannot call finish again.
        if (ClickUtils.isDoubleClick(view)) {
            return;
        }

        // Views are compared by identity against the bound field, not by id. Any other view that
        // later gets this listener would fall through and do nothing.
        if (view == mBackView) {

            // Ends this activity and returns to the screen that opened it. No result is set and no
            // state is saved, because this screen only displays text.
            finish();

        }
    }

    /**
     * The base-class hook is overridden with an empty body, so this screen releases nothing beyond
     * what the base class itself does.
     */
    @Override
    protected void clear() {

    }

}
