/*
 * Turns one FundToolsNewDetailData into the rows and pie slices of a fund detail screen, through a
 * single stateless instance. Each build method checks its arguments, then appends
 * FundToolsFundDetailItem rows in a fixed order. Label text takes the stringColorPicks value for a
 * fixed key such as "灰" or "黑", and some values take the colorPicks entry for their own flag
 * field. buildItemsForType maps an integer section type to one of these builders.
 * buildAssetPieData returns four slice objects, whose rates are parsed later through
 * parsePercentRatio on this same instance.
 */
package com.seltavia.util;

import android.text.SpannableString;
import android.text.SpannableStringBuilder;

import com.seltavia.model.fund_tools.FundToolsFundDetailItem;
import com.seltavia.model.fund_tools.newf.FundManager;
import com.seltavia.model.fund_tools.newf.FundToolsNewDetailData;
import com.seltavia.widget.pie.PieData;

import kotlin.text.StringsKt;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

import static com.seltavia.util.SpannableUtils.setForegroundColor;

/**
 * 基金详情条目 Item 集合
 */
public final class FundDetailItems {

    /**
     * The class has no fields, so every caller shares this one object, the pie slice classes
     * included, and no state is kept between calls.
     */
    public static final FundDetailItems instance = new FundDetailItems();

    /**
     * Private so that instance stays the only object of this class.
     */
    private FundDetailItems() {

    }

    /**
     * Builds the four risk rows for six months, one, two and three years, in that order. Each row
     * leaves its second and third text slots null. The fourth, fifth and sixth slots hold
     * volatility, maximum pullback and Sharpe value, each coloured by colorPicks for that figure's
     * own flag, and every row ends with 2 as its last argument. buildItemsForType reaches this
     * method for type 4.
     */
    public List<FundToolsFundDetailItem> buildRiskItems(FundToolsNewDetailData detail,
                                                        LookupTable<String> stringColorPicks,
                                                        LookupTable<Integer> colorPicks) {
        // Each check throws at once, naming the parameter, if a caller passes null, before any row
        // is built.
        Intrinsics.checkNotNullParameter(detail, "detail");
        Intrinsics.checkNotNullParameter(stringColorPicks, "stringColorPicks");
        Intrinsics.checkNotNullParameter(colorPicks, "colorPicks");
        // A fresh mutable list is made for each call, so the caller owns it and no list is shared
        // between calls.
        List<FundToolsFundDetailItem> items = new ArrayList<>();
        // The period label takes the "黑" entry of stringColorPicks, unlike the product rows, whose
        // labels use "灰".
        items.add(new FundToolsFundDetailItem(setForegroundColor(new SpannableString("近6月"),
                stringColorPicks.pick("黑")),
                null,
                null,
                setForegroundColor(
                        SpannableHelper.INSTANCE.toSpannable(detail.getRiskFloatingVolatility6Month()),
                        colorPicks.pick(detail.getRiskFloatingVolatility6MonthFlag())),
                setForegroundColor(
                        SpannableHelper.INSTANCE.toSpannable(detail.getRiskFloatingMaximumPullback6Month()),
                        colorPicks.pick(detail.getRiskFloatingMaximumPullback6MonthFlag())),
                setForegroundColor(
                        SpannableHelper.INSTANCE.toSpannable(detail.getRiskFloatingSharpe6Month()),
                        colorPicks.pick(detail.getRiskFloatingSharpe6MonthFlag())),
                2));
        items.add(new FundToolsFundDetailItem(setForegroundColor(new SpannableString("近一年"),
                stringColorPicks.pick("黑")),
                null,
                null,
                setForegroundColor(
                        SpannableHelper.INSTANCE.toSpannable(detail.getRiskFloatingVolatility1Year()),
                        colorPicks.pick(detail.getRiskFloatingVolatility1YearFlag())),
                setForegroundColor(
                        SpannableHelper.INSTANCE.toSpannable(detail.getRiskFloatingMaximumPullback1Year()),
                        colorPicks.pick(detail.getRiskFloatingMaximumPullback1YearFlag())),
                setForegroundColor(
                        SpannableHelper.INSTANCE.toSpannable(detail.getRiskFloatingSharpe1Year()),
                        colorPicks.pick(detail.getRiskFloatingSharpe1YearFlag())),
                2));
        items.add(new FundToolsFundDetailItem(setForegroundColor(new SpannableString("近两年"),
                stringColorPicks.pick("黑")),
                null,
                null,
                setForegroundColor(
                        SpannableHelper.INSTANCE.toSpannable(detail.getRiskFloatingVolatility2Year()),
                        colorPicks.pick(detail.getRiskFloatingVolatility2YearFlag())),
                setForegroundColor(
                        SpannableHelper.INSTANCE.toSpannable(detail.getRiskFloatingMaximumPullback2Year()),
                        colorPicks.pick(detail.getRiskFloatingMaximumPullback2YearFlag())),
                setForegroundColor(
                        SpannableHelper.INSTANCE.toSpannable(detail.getRiskFloatingSharpe2Year()),
                        colorPicks.pick(detail.getRiskFloatingSharpe2YearFlag())),
                2));
        // The three-year row closes the list, so there is no five-year risk row, unlike the
        // performance rows.
        items.add(new FundToolsFundDetailItem(setForegroundColor(new SpannableString("近三年"),
                stringColorPicks.pick("黑")),
                null,
                null,
                setForegroundColor(
                        SpannableHelper.INSTANCE.toSpannable(detail.getRiskFloatingVolatility3Year()),
                        colorPicks.pick(detail.getRiskFloatingVolatility3YearFlag())),
                setForegroundColor(
                        SpannableHelper.INSTANCE.toSpannable(detail.getRiskFloatingMaximumPullback3Year()),
                        colorPicks.pick(detail.getRiskFloatingMaximumPullback3YearFlag())),
                setForegroundColor(
                        SpannableHelper.INSTANCE.toSpannable(detail.getRiskFloatingSharpe3Year()),
                        colorPicks.pick(detail.getRiskFloatingSharpe3YearFlag())),
                2));
        return items;
    }
    /**
     * Builds eight label/value rows, in the same order and with the same colours as the first
     * eight rows of buildProductInfoItems. Labels use the "灰" entry and values use "黑", except the
     * job return value, which colorPicks colours by its flag. Each row fills only the first two
     * text slots and has 0 as its last argument.
     */
    public List<FundToolsFundDetailItem> buildBasicProductInfoItems(FundToolsNewDetailData detail,
                                                                    LookupTable<String> stringColorPicks,
                                                                    LookupTable<Integer> colorPicks) {
        Intrinsics.checkNotNullParameter(detail, "detail");
        Intrinsics.checkNotNullParameter(stringColorPicks, "stringColorPicks");
        Intrinsics.checkNotNullParameter(colorPicks, "colorPicks");
        List<FundToolsFundDetailItem> items = new ArrayList<>();
        // Values are passed to toSpannable exactly as the getters return them; unlike the later
        // rows of buildProductInfoItems, no dash replaces a null here.
        items.add(new FundToolsFundDetailItem(setForegroundColor(new SpannableString("成立日"),
                stringColorPicks.pick("灰")),
                setForegroundColor(
                        SpannableHelper.INSTANCE.toSpannable(detail.getFoundedDate()),
                        stringColorPicks.pick("黑")),
                null,
                null,
                null,
                null,
                0));
        items.add(new FundToolsFundDetailItem(setForegroundColor(new SpannableString("基金规模"),
                stringColorPicks.pick("灰")),
                setForegroundColor(
                        SpannableHelper.INSTANCE.toSpannable(detail.getFundSize()),
                        stringColorPicks.pick("黑")),
                null,
                null,
                null,
                null,
                0));
        items.add(new FundToolsFundDetailItem(setForegroundColor(new SpannableString("基金公司"),
                stringColorPicks.pick("灰")),
                setForegroundColor(
                        SpannableHelper.INSTANCE.toSpannable(detail.getFundCompany()),
                        stringColorPicks.pick("黑")),
                null,
                null,
                null,
                null,
                0));
        items.add(new FundToolsFundDetailItem(setForegroundColor(new SpannableString("基金经理"),
                stringColorPicks.pick("灰")),
                setForegroundColor(SpannableHelper.INSTANCE.toSpannable(detail.getFundManager()), stringColorPicks.pick("黑")),
                null,
                null,
                null,
                null,
                0));
        // The one row in this list whose value colour depends on data: colorPicks maps the job
        // return flag to the colour, instead of a fixed key.
        items.add(new FundToolsFundDetailItem(setForegroundColor(new SpannableString("任职回报"),
                stringColorPicks.pick("灰")),
                setForegroundColor(
                        SpannableHelper.INSTANCE.toSpannable(detail.getJobRewardRatio()),
                        colorPicks.pick(detail.getJobRewardRatioFlag())),
                null,
                null,
                null,
                null,
                0));
        items.add(new FundToolsFundDetailItem(setForegroundColor(new SpannableString("管理费"),
                stringColorPicks.pick("灰")),
                setForegroundColor(
                        SpannableHelper.INSTANCE.toSpannable(detail.getManagementRatio()),
                        stringColorPicks.pick("黑")),
                null,
                null,
                null,
                null,
                0));
        items.add(new FundToolsFundDetailItem(setForegroundColor(new SpannableString("托管费率"),
                stringColorPicks.pick("灰")),
                setForegroundColor(
                        SpannableHelper.INSTANCE.toSpannable(detail.getTrusteeshipRatio()),
                        stringColorPicks.pick("黑")),
                null,
                null,
                null,
                null,
                0));
        items.add(new FundToolsFundDetailItem(setForegroundColor(new SpannableString("销售服务费率"),
                stringColorPicks.pick("灰")),
                setForegroundColor(
                        SpannableHelper.INSTANCE.toSpannable(detail.getSalesServiceRatio()),
                        stringColorPicks.pick("黑")),
                null,
                null,
                null,
                null,
                0));
        return items;
    }
    /**
     * Builds the product information section that buildItemsForType returns for type 1. It starts
     * with the same eight rows as buildBasicProductInfoItems. Then come the FOF holdings count,
     * tracking deviation for one, two and three years, the elderly-care theme, closed months, and
     * the maximum purchase and redemption rates. That makes sixteen rows, each with 0 as its last
     * argument.
     */
    public List<FundToolsFundDetailItem> buildProductInfoItems(FundToolsNewDetailData detail,
                                                               LookupTable<String> stringColorPicks,
                                                               LookupTable<Integer> colorPicks) {
        Intrinsics.checkNotNullParameter(detail, "detail");
        Intrinsics.checkNotNullParameter(stringColorPicks, "stringColorPicks");
        Intrinsics.checkNotNullParameter(colorPicks, "colorPicks");
        List<FundToolsFundDetailItem> items = new ArrayList<>();
        // These first eight rows repeat buildBasicProductInfoItems line for line, so a change to a
        // shared row must be made in both methods to keep the two sections matching.
        items.add(new FundToolsFundDetailItem(setForegroundColor(new SpannableString("成立日"),
                stringColorPicks.pick("灰")),
                setForegroundColor(
                        SpannableHelper.INSTANCE.toSpannable(detail.getFoundedDate()),
                        stringColorPicks.pick("黑")),
                null,
                null,
                null,
                null,
                0));
        items.add(new FundToolsFundDetailItem(setForegroundColor(new SpannableString("基金规模"),
                stringColorPicks.pick("灰")),
                setForegroundColor(
                        SpannableHelper.INSTANCE.toSpannable(detail.getFundSize()),
                        stringColorPicks.pick("黑")),
                null,
                null,
                null,
                null,
                0));
        items.add(new FundToolsFundDetailItem(setForegroundColor(new SpannableString("基金公司"),
                stringColorPicks.pick("灰")),
                setForegroundColor(
                        SpannableHelper.INSTANCE.toSpannable(detail.getFundCompany()),
                        stringColorPicks.pick("黑")),
                null,
                null,
                null,
                null,
                0));
        items.add(new FundToolsFundDetailItem(setForegroundColor(new SpannableString("基金经理"),
                stringColorPicks.pick("灰")),
                setForegroundColor(SpannableHelper.INSTANCE.toSpannable(detail.getFundManager()), stringColorPicks.pick("黑")),
                null,
                null,
                null,
                null,
                0));
        // As in the basic list, job return is the only value here whose colour colorPicks picks by
        // flag.
        items.add(new FundToolsFundDetailItem(setForegroundColor(new SpannableString("任职回报"),
                stringColorPicks.pick("灰")),
                setForegroundColor(
                        SpannableHelper.INSTANCE.toSpannable(detail.getJobRewardRatio()),
                        colorPicks.pick(detail.getJobRewardRatioFlag())),
                null,
                null,
                null,
                null,
                0));
        items.add(new FundToolsFundDetailItem(setForegroundColor(new SpannableString("管理费"),
                stringColorPicks.pick("灰")),
                setForegroundColor(
                        SpannableHelper.INSTANCE.toSpannable(detail.getManagementRatio()),
                        stringColorPicks.pick("黑")),
                null,
                null,
                null,
                null,
                0));
        items.add(new FundToolsFundDetailItem(setForegroundColor(new SpannableString("托管费率"),
                stringColorPicks.pick("灰")),
                setForegroundColor(
                        SpannableHelper.INSTANCE.toSpannable(detail.getTrusteeshipRatio()),
                        stringColorPicks.pick("黑")),
                null,
                null,
                null,
                null,
                0));
        items.add(new FundToolsFundDetailItem(setForegroundColor(new SpannableString("销售服务费率"),
                stringColorPicks.pick("灰")),
                setForegroundColor(
                        SpannableHelper.INSTANCE.toSpannable(detail.getSalesServiceRatio()),
                        stringColorPicks.pick("黑")),
                null,
                null,
                null,
                null,
                0));
        // From here on most values are null-checked and replaced by "-", so a missing FOF holdings
        // count shows as a dash instead of reaching toSpannable as null. Each getter is called
        // twice: once to test, once to read.
        FundToolsFundDetailItem item = new FundToolsFundDetailItem(
                setForegroundColor(new SpannableString("FOF持仓数"), stringColorPicks.pick("灰")),
                setForegroundColor(
                        SpannableHelper.INSTANCE.toSpannable(detail.getFofNumberPositions() == null ? "-" : detail.getFofNumberPositions()),
                        stringColorPicks.pick("黑")),
                null,
                null,
                null, null,
                0);
        items.add(item);

        // One-year tracking deviation uses the same dash fallback as the rows around it.
        FundToolsFundDetailItem trackingDeviationOneYearItem = new FundToolsFundDetailItem(
                setForegroundColor(new SpannableString("跟踪偏离度（近1年）"), stringColorPicks.pick("灰")),
                setForegroundColor(
                        SpannableHelper.INSTANCE.toSpannable(detail.getTrackingDeviationOneYear() == null ? "-" : detail.getTrackingDeviationOneYear()),
                        stringColorPicks.pick("黑")),
                null,
                null,
                null, null,
                0);
        items.add(trackingDeviationOneYearItem);

        FundToolsFundDetailItem trackingDeviationTwoYearItem = new FundToolsFundDetailItem(
                setForegroundColor(new SpannableString("跟踪偏离度（近2年）"), stringColorPicks.pick("灰")),
                setForegroundColor(
                        SpannableHelper.INSTANCE.toSpannable(detail.getTrackingDeviationTwoYear() == null ? "-" : detail.getTrackingDeviationTwoYear()),
                        stringColorPicks.pick("黑")),
                null,
                null,
                null, null,
                0);
        items.add(trackingDeviationTwoYearItem);

        // Three-year tracking deviation is the last of the three; like the two before it, it fills
        // only the label and value slots.
        FundToolsFundDetailItem trackingDeviationThreeYearItem = new FundToolsFundDetailItem(
                setForegroundColor(new SpannableString("跟踪偏离度（近3年）"), stringColorPicks.pick("灰")),
                setForegroundColor(
                        SpannableHelper.INSTANCE.toSpannable(detail.getTrackingDeviationThreeYear() == null ? "-" : detail.getTrackingDeviationThreeYear()),
                        stringColorPicks.pick("黑")),
                null, null,
                null, null,
                0);
        items.add(trackingDeviationThreeYearItem);
        // The elderly-care row has no dash fallback, so its text is whatever
        // getElderlyCareThemeString returns.
        items.add(new FundToolsFundDetailItem(setForegroundColor(new SpannableString("是否养老主题"), stringColorPicks.pick("灰")),
                setForegroundColor(
                        SpannableHelper.INSTANCE.toSpannable(detail.getElderlyCareThemeString()),
                        stringColorPicks.pick("黑")),
                null,
                null,
                null,
                null,
                0));

        // Closed months and the two maximum fee rates below follow the same null-to-dash rule as
        // the FOF row.
        FundToolsFundDetailItem closedMonthItem = new FundToolsFundDetailItem(
                setForegroundColor(new SpannableString("封闭月数"), stringColorPicks.pick("灰")),
                setForegroundColor(
                        SpannableHelper.INSTANCE.toSpannable(detail.getClosedMonth() == null ? "-" : detail.getClosedMonth()),
                        stringColorPicks.pick("黑")),
                null, null,
                null, null,
                0);
        items.add(closedMonthItem);

        FundToolsFundDetailItem rateMaxApplyItem = new FundToolsFundDetailItem(
                setForegroundColor(new SpannableString("最高申购费率"), stringColorPicks.pick("灰")),
                setForegroundColor(
                        SpannableHelper.INSTANCE.toSpannable(detail.getRateMaxApply() == null ? "-" : detail.getRateMaxApply()),
                        stringColorPicks.pick("黑")),
                null, null,
                null, null,
                0);
        items.add(rateMaxApplyItem);


        FundToolsFundDetailItem rateMaxRedemptionItem = new FundToolsFundDetailItem(
                setForegroundColor(new SpannableString("最高赎回费率"), stringColorPicks.pick("灰")),
                setForegroundColor(
                        SpannableHelper.INSTANCE.toSpannable(detail.getRateMaxRedemption() == null ? "-" : detail.getRateMaxRedemption()),
                        stringColorPicks.pick("黑")),
                null, null,
                null, null,
                0);
        items.add(rateMaxRedemptionItem);
        // All sixteen rows come back even when many values are dashes; no row is dropped for
        // missing data.
        return items;
    }

    // 基金经理切换
    public List<FundToolsFundDetailItem> buildManagerChangeItems(FundToolsNewDetailData detail,
                                                                 LookupTable<String> stringColorPicks,
                                                                 LookupTable<Integer> colorPicks) {
        Intrinsics.checkNotNullParameter(detail, "detail");
        Intrinsics.checkNotNullParameter(stringColorPicks, "stringColorPicks");
        Intrinsics.checkNotNullParameter(colorPicks, "colorPicks");
        // Gives one row per manager change, in the order the detail's list holds them.
        List<FundToolsFundDetailItem> items = new ArrayList<>();
        List<FundManager> fundManagerChanges = detail.getFundManagerChanges();
        // A null change list yields an empty result rather than an error, the same as an empty
        // list.
        if (fundManagerChanges != null) {
            for (FundManager change : fundManagerChanges) {
                // The manager name sits in the label slot coloured "黑", and the cycle time in the
                // value slot coloured "灰", the reverse of the product rows' colouring. A null
                // element in the list would throw on getName.
                items.add(new FundToolsFundDetailItem(
                        setForegroundColor(SpannableHelper.INSTANCE.toSpannable(change.getName()), stringColorPicks.pick("黑")),
                        setForegroundColor(SpannableHelper.INSTANCE.toSpannable(change.getCycleTime()), stringColorPicks.pick("灰")),
                        null,
                        null,
                        null,
                        null,
                        0));
            }
        }
        return items;
    }
    /**
     * Maps a section type to its row builder: 0 gives performance, 1 product information, 2
     * manager changes and 4 risk rows. Any other value, 3 or a negative number included, falls
     * through to a new empty list instead of throwing.
     */
    public List<FundToolsFundDetailItem> buildItemsForType(int type,
                                                           FundToolsNewDetailData detail,
                                                           LookupTable<String> stringColorPicks,
                                                           LookupTable<Integer> colorPicks) {
        // These checks repeat those inside each builder. A null argument therefore fails before
        // the type is looked at, even for unknown types that would only return an empty list.
        Intrinsics.checkNotNullParameter(detail, "detail");
        Intrinsics.checkNotNullParameter(stringColorPicks, "stringColorPicks");
        Intrinsics.checkNotNullParameter(colorPicks, "colorPicks");

        if (type == 0) {
            return buildPerformanceItems(detail, stringColorPicks, colorPicks);
        } else if (type == 1) {
            return buildProductInfoItems(detail, stringColorPicks, colorPicks);
        } else if (type == 2) {
            return buildManagerChangeItems(detail, stringColorPicks, colorPicks);
        } else if (type == 4) {
            return buildRiskItems(detail, stringColorPicks, colorPicks);
        }
        // Unknown types get their own new list, which the caller may add to.
        return new ArrayList<>();
    }
    // 构建组合饼图数据
    public List<PieData> buildAssetPieData(FundToolsNewDetailData detail,
                                           LookupTable<String> stringColorPicks) {
        // Returns four slices in the fixed order stock, bond, cash, other. Each slice keeps
        // references to detail and stringColorPicks and parses its rate only when getRate is
        // called. The rates are not rescaled here: ratios of 60%, 30%, 5% and 5% give 0.6, 0.3,
        // 0.05 and 0.05.
        Intrinsics.checkNotNullParameter(detail, "detail");
        Intrinsics.checkNotNullParameter(stringColorPicks, "stringColorPicks");

        List<PieData> pies = new ArrayList<>();
        pies.add(new StockRatioPie(stringColorPicks, detail));
        pies.add(new BondRatioPie(stringColorPicks, detail));
        pies.add(new CashRatioPie(stringColorPicks, detail));
        pies.add(new OtherRatioPie(stringColorPicks, detail));
        return pies;
    }
    /**
     * Builds the six performance rows for type 0: three and six months, one, three and five years,
     * and year to date, in that order. Each row has a "黑" period label and the formatRankingText
     * result in the second slot. The third slot holds the return figure, coloured by colorPicks
     * for its flag; then come three null slots and 1 as the last argument.
     */
    public List<FundToolsFundDetailItem> buildPerformanceItems(FundToolsNewDetailData detail,
                                                               LookupTable<String> stringColorPicks,
                                                               LookupTable<Integer> colorPicks) {
        Intrinsics.checkNotNullParameter(detail, "detail");
        Intrinsics.checkNotNullParameter(stringColorPicks, "stringColorPicks");
        Intrinsics.checkNotNullParameter(colorPicks, "colorPicks");

        List<FundToolsFundDetailItem> items = new ArrayList<>();
        // The ranking slot gets either plain text or a two-colour span, depending on whether the
        // ranking contains a slash.
        items.add(new FundToolsFundDetailItem(setForegroundColor(new SpannableString("近3月"),
                stringColorPicks.pick("黑")),
                formatRankingText(detail.getRankingRecent3Month(), stringColorPicks),
                setForegroundColor(
                        SpannableHelper.INSTANCE.toSpannable(detail.getAchievementRecent3Month()),
                        colorPicks.pick(detail.getAchievementRecent3MonthFlag())),
                null,
                null,
                null,
                1));
        items.add(new FundToolsFundDetailItem(setForegroundColor(new SpannableString("近6月"),
                stringColorPicks.pick("黑")),
                formatRankingText(detail.getRankingRecent6Month(), stringColorPicks),
                setForegroundColor(
                        SpannableHelper.INSTANCE.toSpannable(detail.getAchievementRecent6Month()),
                        colorPicks.pick(detail.getAchievementRecent6MonthFlag())),
                null,
                null,
                null,
                1));
        items.add(new FundToolsFundDetailItem(setForegroundColor(new SpannableString("近一年"),
                stringColorPicks.pick("黑")),
                formatRankingText(detail.getRankingRecent1Year(), stringColorPicks),
                setForegroundColor(
                        SpannableHelper.INSTANCE.toSpannable(detail.getAchievementRecent1Year()),
                        colorPicks.pick(detail.getAchievementRecent1YearFlag())),
                null,
                null,
                null,
                1));
        items.add(new FundToolsFundDetailItem(setForegroundColor(new SpannableString("近三年"),
                stringColorPicks.pick("黑")),
                formatRankingText(detail.getRankingRecent3Year(), stringColorPicks),
                setForegroundColor(
                        SpannableHelper.INSTANCE.toSpannable(detail.getAchievementRecent3Year()),
                        colorPicks.pick(detail.getAchievementRecent3YearFlag())),
                null,
                null,
                null,
                1));
        items.add(new FundToolsFundDetailItem(setForegroundColor(new SpannableString("近五年"),
                stringColorPicks.pick("黑")),
                formatRankingText(detail.getRankingRecent5Year(), stringColorPicks),
                setForegroundColor(
                        SpannableHelper.INSTANCE.toSpannable(detail.getAchievementRecent5Year()),
                        colorPicks.pick(detail.getAchievementRecent5YearFlag())),
                null,
                null,
                null,
                1));
        // Year to date comes last, after the five-year row, even though it is the shortest period.
        items.add(new FundToolsFundDetailItem(setForegroundColor(new SpannableString("今年以来"),
                stringColorPicks.pick("黑")),
                formatRankingText(detail.getRankingSinceThisYear(), stringColorPicks),
                setForegroundColor(
                        SpannableHelper.INSTANCE.toSpannable(detail.getAchievementSinceThisYear()),
                        colorPicks.pick(detail.getAchievementSinceThisYearFlag())),
                null,
                null,
                null,
                1));
        return items;
    }
    // "12.5%" -> 0.125
    public double parsePercentRatio(String value) {
        // A null ratio counts as 0, so a slice with no data gets a zero rate instead of an
        // exception.
        if (value == null) {
            return 0d;
        }
        // Every % sign is removed, case-sensitively, before parsing; what a non-numeric remainder
        // becomes depends on NumberUtil.parseDoubleSafe.
        double percent = NumberUtil.parseDoubleSafe(StringsKt.replace(value, "%", "", false));
        // Dividing by 100 turns a percent into a fraction: "40%" becomes "40", then 40.0, then
        // 0.4.
        return percent / 100;
    }
    /**
     * Turns a ranking such as "12/345" into text with the part before the slash in the "黑" colour
     * and the slash plus the rest in "灰".
     */
    public CharSequence formatRankingText(String ranking,
                                          LookupTable<String> stringColorPicks) {
        // Only the lookup table is checked; ranking may be null and is handled below.
        Intrinsics.checkNotNullParameter(stringColorPicks, "stringColorPicks");
        // A null or empty ranking shows as the two-character placeholder "--", not the single dash
        // the product rows use.
        if (ranking == null || ranking.length() == 0) {
            return "--";
        }
        // Without a slash, the ranking comes back as the plain String with no colour span.
        if (!StringsKt.contains(ranking, "/", false)) {
            return ranking;
        }
        // Kotlin's split with limit 0 returns every part and keeps empty ones, so once a slash is
        // present there are always at least two parts: "5/" gives "5" and "", and "/5" gives ""
        // and "5".
        List<String> parts = StringsKt.split(ranking, new String[] {"/"}, false, 0);
        // Only the first two parts are used: "12/345" becomes "12" in "黑" followed by "/345" in
        // "灰", while "1/2/3" becomes "1" and "/2", and the trailing "3" is not shown.
        SpannableStringBuilder first = SpannableUtils.concatSpannable(SpannableUtils.setForegroundColor(SpannableHelper.INSTANCE.toSpannable(parts.get(0)),
                stringColorPicks.pick("黑")), SpannableUtils.setForegroundColor(SpannableHelper.INSTANCE.toSpannable("/" + parts.get(1)),
                stringColorPicks.pick("灰")));
        // Asserts that the concatenation returned non-null before it is handed back as the row's
        // ranking text.
        Intrinsics.checkNotNullExpressionValue(first, "TextMultiStyleUtil.combi…s(colorSpan1, colorSpan2)");
        return first;
    }
}
