/*
 * Lays out a comparison header above a comparison table, both built over the same ComparisonData,
 * using the components passed in or defaults made from the context and the dialog.
 */
package unnamed;

import java.awt.BorderLayout;

import javax.swing.JPanel;

/**
 * Displays a @see ComparisonData with
 * a header and a table.
 *
 * Can specify custom table and header
 * components.
 *
 */
public class ComparisonPanel extends JPanel {
    private AppContext app;
    private ComparisonData model;
    private ComparisonTable table;
    private ComparisonHeader header;
    private String title;
    public ComparisonPanel( AppContext app, ComparisonReportDialog dlg, ComparisonData model, ComparisonTable table, ComparisonHeader header,String title ) {
        this.app = app;
        this.model = model;
        this.title = title;

        // Null arguments fall back to default components; the dialog is used only when the default
        // header is built.
        this.table = table != null ? table : new ComparisonTable( app, model, null, title );
        this.header = header != null ? header : new ComparisonHeader( app, dlg, model );

        // Attaches the menu system's mouse handler to the table's inner table; any exception, such
        // as a missing menu system, is swallowed and the panel is built without it.
        try {
            MenuSystem m = (MenuSystem) app.get( "PROP_MSCA_FRMEMNSTCTR" );
            MouseHandler mr = m.getMouseHandler();
            this.table.getTable().addMouseListener( mr );
        } catch( Exception e ) {
            // the mouse handler is optional
        }

        setLayout( new BorderLayout() );

        add(  this.header, BorderLayout.NORTH );
        add(  this.table, BorderLayout.CENTER );
    }

    public ComparisonTable getTable() {
        return table;
    }
    public ComparisonHeader getHeader() {
        return header;
    }
    public String toString() {
        return "ComparisonPanel";
    }
}
