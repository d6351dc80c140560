package unnamed;

import bank.category.Category;

import java.awt.Dimension;
import java.awt.event.MouseEvent;
import java.util.Arrays;
import java.util.Observable;
import java.util.Observer;
import java.util.Vector;

import javax.swing.DefaultCellEditor;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;

public class CategoryTablePanel extends TablePanel{
	private CategoryList categoryModel;
	private ParentCategoryList parentModel;
	private DefaultCellEditor categoryEditor;

	/**
	 * categoryModel must already be bound when the superclass constructor returns, or the next
	 * lines throw NullPointerException.
	 */
	public CategoryTablePanel(AppContext appcontext, Object obj, Object obj1) {
		super(appcontext, obj, obj1);
		// The panel starts clean, whatever happened during superclass construction.
		dirty = false;
		// Any change to the category list reloads the table rows; the selected category stays
		// selected.
		categoryModel.addChangeObserver(new Observer() {
			public void update(Observable observable, Object obj2) {
				Object selected = getItemAt(getSelectedRow());
				getTableModel(CategoryTablePanel.this).reload();
				selectItem(selected);
			}
		});
	}

	public boolean isDirty() {
		return dirty;
	}

	public void setDirty(boolean flag) {
		dirty = flag;
	}

	/**
	 * Only column 0 has an editor. Each call builds a new combo editor and registers one more
	 * observer on parentModel.
	 */
	public TableCellEditor getCellEditor(int i) {
		switch (i) {
		case 0:
			categoryEditor = new DefaultCellEditor(new JComboBox(parentModel
					.getParentCategories().toArray()));
			((JComboBox) categoryEditor.getComponent()).setEditable(false);
			parentModel.addChangeObserver(new Observer() {
				public void update(Observable observable, Object obj2) {
					// When the parent list changes, the combo is rebuilt from the fresh list and
					// the value of the selected cell is reselected.
					Object obj1 = getTableRef(CategoryTablePanel.this)
							.getValueAt(
									getTable(CategoryTablePanel.this)
											.getSelectedRow(),
									getTableView(CategoryTablePanel.this)
											.getSelectedColumn());
					((JComboBox) getCategoryEditor(CategoryTablePanel.this)
							.getComponent())
							.setModel(new DefaultComboBoxModel<Object>(
									getParentModel(CategoryTablePanel.this)
											.getParentCategories().toArray()));
					((JComboBox) getCategoryEditor(CategoryTablePanel.this)
							.getComponent()).setSelectedItem(obj1);
				}
			});
			return categoryEditor;
		}
		return null;
	}

	/**
	 * Both lists are looked up from the context by key. They stay null if they are not registered.
	 */
	public void bindModels() {
		categoryModel = (CategoryList) context.get("PROP_21_CTGL_DMC_NM");
		parentModel = (ParentCategoryList) context
				.get("PROP_20_PCTGL_DMC_NM");
	}

	public TablePanel.RowTableModel createTableModel(Object obj, JTable jtable) {
		return new TablePanel.RowTableModel(obj, jtable) {
			// The categories are copied into a new Vector, so the rows are separate from the
			// list's own collection.
			public void reload() {
				if (super.data == null)
					super.setRows(new Vector<Object>());
				else
					super.setRows(new Vector<Object>(
							((CategoryList) super.data).getCategories()));
			}

			public Object getValueAt(int i, int j) {
				if (i < 0 || i >= getRowCount())
					return "";
				Category category = (Category) super.rows.elementAt(i);
				switch (j) {
				case 0:
					return category.getParentCategory();

				case 1:
					return category.getName();
				}
				return "";
			}

			// Only the parent column can be edited. The name column is read-only.
			public boolean isCellEditable(int i, int j) {
				switch (j) {
				case 0:
					return true;
				}
				return false;
			}

			public void setValueAt(Object obj, int i, int j) {
				if (i < 0 || i > getRowCount())
					return;
				Category category = (Category) super.rows
						.elementAt(i);
				switch (j) {
				case 0:
					category
							.setParentCategory((Category) obj);
					// Any parent change marks the panel dirty until setDirty(false) is called.
					setDirtyFlag(CategoryTablePanel.this, true);
					break;
				}
			}

			{
				ColumnSpec acolumnspec[] = new ColumnSpec[2];
				acolumnspec[0] = new ColumnSpec(
						AppContext
								.getString("bank.0",
								"col.parent"),
						100, 2);
				acolumnspec[1] = new ColumnSpec(
						AppContext
								.getString("bank.0",
								"col.category"),
						150, 2);
				setColumns(new Vector<ColumnSpec>(Arrays.asList(acolumnspec)));
			}
		};
	}

	public ColumnComparator createComparator() {
		return new CategoryComparator(this);
	}

	public Dimension getMinimumSize() {
		return new Dimension(350, 350);
	}

	public Dimension getPreferredSize() {
		return new Dimension(350, 350);
	}

	public String toString() {
		return "CategoryTablePanel";
	}

	/**
	 * A click passes the selection on to the control panel, when one is registered.
	 */
	public void onMouseClick(MouseEvent mouseevent) {
		CategoryPanel categorycontrolpanel = (CategoryPanel) context
				.get("PROP_CMP_CP");
		if (categorycontrolpanel != null)
			categorycontrolpanel.updateSelection();
	}

	public static AppContext getRefContext(CategoryTablePanel categorytablepanel) {
		return categorytablepanel.context;
	}

	public static AppContext getCategoryContext(CategoryTablePanel categorytablepanel) {
		return categorytablepanel.context;
	}

	public static boolean setDirtyFlag(CategoryTablePanel categorytablepanel,
			boolean flag) {
		return categorytablepanel.dirty = flag;
	}

	public static RowTableModel getTableModel(CategoryTablePanel categorytablepanel) {
		return categorytablepanel.tableModel;
	}

	public static JTable getTable(CategoryTablePanel categorytablepanel) {
		return categorytablepanel.table;
	}

	public static JTable getTableView(CategoryTablePanel categorytablepanel) {
		return categorytablepanel.table;
	}

	public static JTable getTableRef(CategoryTablePanel categorytablepanel) {
		return categorytablepanel.table;
	}

	public static ParentCategoryList getParentModel(
			CategoryTablePanel categorytablepanel) {
		return categorytablepanel.parentModel;
	}

	public static DefaultCellEditor getCategoryEditor(
			CategoryTablePanel categorytablepanel) {
		return categorytablepanel.categoryEditor;
	}

	private boolean dirty;
}
