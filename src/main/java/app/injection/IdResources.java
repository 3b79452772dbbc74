/*
 * Holds view ids as public static ints that any class can reassign. There are ninety-seven literal
 * values, followed by thirteen named ids copied from R when the class is initialized.
 */
package app.injection;

abstract public class IdResources {
    /**
     * Literal values stay as written even if R is renumbered; only the named fields at the end
     * track R.
     */
    public static int id7f090043 = 2131296323;
    public static int id7f09020c = 2131296780;
    public static int id7f090047 = 2131296327;
    public static int id7f090218 = 2131296792;
    public static int id7f090054 = 2131296340;
    public static int id7f090219 = 2131296793;
    public static int id7f090055 = 2131296341;
    public static int id7f090225 = 2131296805;
    public static int id7f090057 = 2131296343;
    public static int id7f090226 = 2131296806;
    public static int id7f090059 = 2131296345;
    public static int id7f090227 = 2131296807;
    public static int id7f090062 = 2131296354;
    public static int id7f090228 = 2131296808;
    public static int id7f090065 = 2131296357;
    public static int id7f090229 = 2131296809;
    public static int id7f090074 = 2131296372;
    public static int id7f09022a = 2131296810;
    public static int id7f090075 = 2131296373;
    public static int id7f09022b = 2131296811;
    public static int id7f090076 = 2131296374;
    public static int id7f09022c = 2131296812;
    public static int id7f090077 = 2131296375;
    public static int id7f09022d = 2131296813;
    public static int id7f090078 = 2131296376;
    public static int id7f09022e = 2131296814;
    public static int id7f090079 = 2131296377;
    public static int id7f09022f = 2131296815;
    public static int id7f09007a = 2131296378;
    public static int id7f090230 = 2131296816;
    public static int id7f09007b = 2131296379;
    public static int id7f090231 = 2131296817;
    public static int id7f09007c = 2131296380;
    public static int id7f090232 = 2131296818;
    public static int id7f09007d = 2131296381;
    public static int id7f090233 = 2131296819;
    public static int id7f09007e = 2131296382;
    public static int id7f090234 = 2131296820;
    public static int id7f09009c = 2131296412;
    public static int id7f0900a9 = 2131296425;
    public static int id7f0900bc = 2131296444;
    public static int id7f0900dc = 2131296476;
    public static int id7f0900f6 = 2131296502;
    public static int id7f0900f7 = 2131296503;
    public static int id7f0900fe = 2131296510;
    public static int id7f09023c = 2131296828;
    public static int id7f0900ff = 2131296511;
    public static int id7f090100 = 2131296512;
    public static int id7f09023d = 2131296829;
    public static int id7f090101 = 2131296513;
    public static int id7f09023e = 2131296830;
    public static int id7f090102 = 2131296514;
    public static int id7f09023f = 2131296831;
    public static int id7f090103 = 2131296515;
    public static int id7f090240 = 2131296832;
    public static int id7f090120 = 2131296544;
    public static int id7f090241 = 2131296833;
    public static int id7f090123 = 2131296547;
    public static int id7f090242 = 2131296834;
    public static int id7f09013d = 2131296573;
    public static int id7f090243 = 2131296835;
    public static int id7f09013e = 2131296574;
    public static int id7f090244 = 2131296836;
    public static int id7f090168 = 2131296616;
    public static int id7f090245 = 2131296837;
    public static int id7f09019b = 2131296667;
    public static int id7f090246 = 2131296838;
    public static int id7f09019f = 2131296671;
    public static int id7f090247 = 2131296839;
    public static int id7f0901bc = 2131296700;
    public static int id7f090248 = 2131296840;
    public static int id7f0901e7 = 2131296743;
    public static int id7f09024f = 2131296847;
    public static int id7f0901f8 = 2131296760;
    public static int id7f090251 = 2131296849;
    public static int id7f0901f9 = 2131296761;
    public static int id7f090252 = 2131296850;
    public static int id7f0901fe = 2131296766;
    public static int id7f090253 = 2131296851;
    public static int id7f090200 = 2131296768;
    public static int id7f090254 = 2131296852;
    public static int id7f090201 = 2131296769;
    public static int id7f09025a = 2131296858;
    public static int id7f090202 = 2131296770;
    public static int id7f090203 = 2131296771;
    public static int id7f090207 = 2131296775;
    public static int id7f090208 = 2131296776;
    public static int id7f090209 = 2131296777;
    public static int id7f09020a = 2131296778;
    public static int id7f09020b = 2131296779;
    public static int id7f090235 = 2131296821;
    public static int id7f090236 = 2131296822;
    public static int id7f090237 = 2131296823;
    public static int id7f090238 = 2131296824;
    public static int id7f090239 = 2131296825;
    public static int id7f09023a = 2131296826;
    public static int id7f09023b = 2131296827;

    /** Named ids read by the screens, set from R. */
    public static int toolbarTitle = com.app.dornetia.R.id.tvTitle;
    /**
     * toolbarBack and backButton both take R.id.ivBack, so they start equal, but reassigning one
     * leaves the other unchanged.
     */
    public static int toolbarBack = com.app.dornetia.R.id.ivBack;
    public static int backButton = com.app.dornetia.R.id.ivBack;
    /**
     * Like every field here, this is read from R once, at class initialization; later changes to
     * it are seen by all readers of this class.
     */
    public static int rootLayout = com.app.dornetia.R.id.rootLayout;
    public static int toolbar = com.app.dornetia.R.id.toolbar;
    /**
     * Storage, rate, upcoming and feedback each come as an Item id and a Text id, all taken from
     * R.
     */
    public static int storageItem = com.app.dornetia.R.id.storageItem;
    public static int storageText = com.app.dornetia.R.id.storageText;
    public static int rateItem = com.app.dornetia.R.id.rateItem;
    public static int rateText = com.app.dornetia.R.id.rateText;
    public static int upcomingItem = com.app.dornetia.R.id.upcomingItem;
    public static int upcomingText = com.app.dornetia.R.id.upcomingText;
    public static int feedbackItem = com.app.dornetia.R.id.feedbackItem;
    public static int feedbackText = com.app.dornetia.R.id.feedbackText;
}
