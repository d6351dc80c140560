/*
 * Builds a dialog with a header, a table of one year's category totals, and an all-years table
 * that stays hidden under a checkbox. Each show reads the selected account from the context and
 * hands its yearly total map, or null, to both tables. It hands the account to the header, then
 * displays the dialog.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Frame;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JPanel;

import bank.account.Account;
import bank.category.totals.YearlyTotalMap;

/**
 * The yearly totals of the selected loan account, registered as PROP_YT_YRTLS: the category totals
 * of the year chosen, and, where "show all" is ticked, those of all the years.
 */
public class YearlyTotalsView extends BaseDialog
{
    private final YearlyTotalsPanel header;
    private final BankYearlyTotalTablePanel yearTable;
    private final YearlyTotalTablePanel allYearsTable;

    public YearlyTotalsView(AppContext app, Frame owner) {
        super(app, owner, AppContext.getText("app.16", "title"));
        fixedSize = false;
        yearTable = new BankYearlyTotalTablePanel(app, null, null);
        // The header is given the year table, so that table must exist first.
        header = new YearlyTotalsPanel(app, yearTable);
        allYearsTable = new YearlyTotalTablePanel(app, null, null);
        // With showAll set, this calculator asks the map for year 0, the totals of all years
        // together.
        allYearsTable.setCalculator(new YearlyTotalCalculator());
        allYearsTable.setVisible(false);
        final JCheckBox showAll = new JCheckBox(AppContext.getText("app.16", "show.all"));
        // Ticking the box both switches the table's mode and shows it. pack then resizes the
        // window to fit the table appearing or vanishing, which fixedSize false allows.
        showAll.addActionListener(ev -> {
            allYearsTable.setShowAll(showAll.isSelected());
            allYearsTable.setVisible(showAll.isSelected());
            pack();
        });
        JPanel allYears = new JPanel(new BorderLayout());
        allYears.add(showAll, BorderLayout.NORTH);
        allYears.add(allYearsTable, BorderLayout.CENTER);
        getContentPane().add(header, BorderLayout.NORTH);
        getContentPane().add(yearTable, BorderLayout.CENTER);
        JPanel south = new JPanel(new BorderLayout());
        south.add(allYears, BorderLayout.CENTER);
        JButton close = app.createButton(4);
        close.addActionListener(closeListener);
        buttonPanel.add(close);
        south.add(buttonPanel, BorderLayout.SOUTH);
        getContentPane().add(south, BorderLayout.SOUTH);
    }

    /** Shows the totals of the account that the loan accounts panel has selected. */
    public void show() {
        AccountSelection selection = (AccountSelection) app.get("PROP_ACCOUNT_SELECTION");
        Account account = (Account) selection.getSelected();
        // With no selected account the map is null, so both tables get null.
        YearlyTotalMap totals = account == null ? null : account.getYearlyCategoryTotalMap();
        yearTable.selectionChanged(totals);
        allYearsTable.selectionChanged(totals);
        header.update(account);
        // Loading happens before super.show, so each opening shows the account selected at that
        // moment.
        super.show();
    }
}
