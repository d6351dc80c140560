/*
 * Shows a wizard dialog whose first page summarizes the current license and whose later pages each
 * describe one upgrade option. The constructor reads the LicenseInfo stored under "PROP_LK_LK",
 * sizes the dialog at one page plus one per option, and sets which wizard buttons show. buildPages
 * then fills the pages array with HTML panes, each prefixed by headerPrefix. buildLicenseHeader
 * builds the summary HTML from the same license object, and refresh returns to the first page.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.util.Collections;
import java.util.Map;

import javax.swing.border.EmptyBorder;

public class LicenseUpgradeDialog extends WizardDialog
{
    private LicenseInfo licenseData;
    private Map upgradeOptions;
    
    @Override
    public final String getResourceKey() {
        return "app.14";
    }
    
    public LicenseUpgradeDialog(final AppContext appContext, final Frame frame) {
        super(appContext, frame);
        this.licenseData = (LicenseInfo) appContext.get("PROP_LK_LK");
        this.upgradeOptions = this.licenseData.getUpgradeOptions();
        // Example: three upgrade options give four pages; a null or empty map gives one page.
        this.pageCount = 1 + ((this.upgradeOptions == null) ? 0 : this.upgradeOptions.size());
        this.showHeader = true;
        this.showBackButton = false;
        this.showHelpButton = false;
        this.showCancelButton = false;
        this.showFinishButton = false;
        // Next shows only when at least one option page follows the summary; the close button
        // carries the Continue text.
        this.showNextButton = (this.pageCount > 1);
        this.showSkipButton = false;
        this.closeButtonText = AppContext.getString("Continue");
        this.confirmClose = false;
        this.setBackground(Color.white);
        this.layoutOptions();
    }
    
    @Override
    public void layoutOptions() {
        super.layoutOptions();
        this.buttonPanel.setBackground(Color.white);
        this.navigationPanel.setBackground(Color.white);
        this.pagePanel.setBorder(new EmptyBorder(0, 0, 0, 0));
        this.pagePanel.setBackground(Color.white);
        this.refreshLayout();
    }
    
    public static String buildLicenseHeader(final AppContext appContext) {
        final StringBuffer sb = new StringBuffer();
        final LicenseInfo license = (LicenseInfo) appContext.get("PROP_LK_LK");
        sb.append("<H2>").append(AppContext.getText("app.14", "msg.header.txt")).append("</H2>");
        sb.append("<p>").append(AppContext.getText("app.14", "msg.intro.txt"));
        sb.append("<p><TABLE>");
        sb.append("<TR><TD>").append(AppContext.getText("app.14", "msg.serial.number.txt"));
        sb.append("</TD><TD>").append(license.getSerialNumber()).append("</TD></TR>");
        sb.append("<TR><TD>").append(AppContext.getText("app.14", "msg.license.type.txt"));
        // The type's display text is looked up under "license.type." followed by the type value,
        // for example "license.type.1".
        sb.append("</TD><TD>").append(AppContext.getString(new StringBuffer().append("license.type.").append(license.getLicenseType()).toString())).append("</TD></TR>");
        String unitText;
        int count;
        // License type 1 counts in days and every other type counts in months; a count of exactly
        // 1 picks the singular text. Example: type 1 with 30 days passes "30" plus the plural days
        // text as the single argument of msg.license.2.txt.
        if (license.getLicenseType() == 1) {
            count = license.getDays();
            if (count == 1) {
                unitText = AppContext.getText("app.14", "msg.license.days.single");
            }
            else {
                unitText = AppContext.getText("app.14", "msg.license.days.plural");
            }
        }
        else {
            count = license.getMonths();
            if (count == 1) {
                unitText = AppContext.getText("app.14", "msg.license.months.single");
            }
            else {
                unitText = AppContext.getText("app.14", "msg.license.months.plural");
            }
        }
        sb.append("<TR><TD>").append(AppContext.getText("app.14", "msg.license.txt"));
        sb.append("</TD><TD>").append(appContext.getFormattedText("app.14", "msg.license.2.txt", new String[] { new StringBuffer().append(String.valueOf(count)).append(" ").append(unitText).toString() }));
        sb.append("</TD></TR>");
        sb.append("<TR><TD>").append(AppContext.getText("app.14", "msg.expiry.date.txt"));
        sb.append("</TD><TD>").append(AppContext.formatDate(license.getExpiryDate())).append("</TD></TR>");
        sb.append("</TABLE>");
        return sb.toString();
    }
    
    @Override
    public void buildPages() {
        this.titleText = this.app.getFormattedText("app.14", "title", new String[] { AppContext.getConfigValue("ap5") });
        this.headerPanel.setBackground(Color.white);
        this.headerPanel.setLayout(new BorderLayout());
        this.headerPanel.setBorder(new EmptyBorder(5, 0, 0, 0));
        final HtmlPane headerPane = new HtmlPane(this.app, this, false);
        try {
            // Any exception while loading the resource falls back to a fixed heading, so the
            // header pane still shows something.
            headerPane.loadResource("welcomeheader.html");
        }
        catch (Exception ex) {
            headerPane.setHtml("<HTML><H1>License Upgrade</H1>");
        }
        // Gives the header strip above the pages a preferred size of 650 by 50 pixels.
        headerPane.setPreferredSize(new Dimension(650, 50));
        this.headerPanel.add(headerPane);
        final HtmlPane licensePane = new HtmlPane(this.app, this, true);
        licensePane.setHtml(new StringBuffer().append(LicenseUpgradeDialog.headerPrefix).append(buildLicenseHeader(this.app)).toString());
        // Slot 0 always holds the license summary, so option pages start at index 1.
        this.pages[0] = licensePane;
        int pageIndex = 1;
        // A null map, as the constructor allows, adds no page; the pages array has pageCount
        // slots. Pages follow the map's key order.
        for (final Object next : (this.upgradeOptions == null) ? Collections.emptySet() : this.upgradeOptions.keySet()) {
            final LicenseOption option = (LicenseOption) this.upgradeOptions.get(next);
            final HtmlPane optionPane = new HtmlPane(this.app, this, true);
            optionPane.setHtml(new StringBuffer().append(LicenseUpgradeDialog.headerPrefix).append(option.toHtml()).toString());
            this.pages[pageIndex++] = optionPane;
        }
    }
    
    @Override
    public void refresh() {
        // Returns to the license summary page.
        this.showFirstPage();
    }
    
    /**
     * Built once when the class initializes, before any dialog exists, and prepended to the HTML
     * of every page.
     */
    public static final String headerPrefix;
    
    static {
        headerPrefix = UiUtils.getHtmlHeader();
    }
}
