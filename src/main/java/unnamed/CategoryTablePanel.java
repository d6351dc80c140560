/*
 * Shows categories in a two-column table of parent and name, where only the parent column can be
 * edited through a drop-down of parent categories. Both lists come from the application context in
 * bindModels. Observers on them reload the rows or refresh the drop-down whenever either list
 * announces a change. Editing a parent marks the panel dirty, and a mouse click asks the
 * registered category panel, if there is one, to update its selection.
 */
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
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;

public class CategoryTablePanel extends TablePanel{
	private CategoryList categoryModel;
	private ParentCategoryList parentModel;
	private DefaultCellEditor categoryEditor;

	/**
	 * categoryModel is used right after super returns, so it must already be bound by then, or the
	 * observer registration throws a NullPointerException.
	 */
	public CategoryTablePanel(AppContext context, Object data, Object selector) {
		super(context, data, selector);
		dirty = false;
		// Any change to the category list reloads the table rows; the selected category stays
		// selected.
		categoryModel.addChangeObserver(new Observer() {
			public void update(Observable observable, Object arg) {
				Object selected = getItemAt(getSelectedRow());
				tableModel.reload();
				selectItem(selected);
			}
		});
	}

	public boolean isDirty() {
		return dirty;
	}

	public void setDirty(boolean dirty) {
		this.dirty = dirty;
	}

	/**
	 * Column 0 gets a non-editable combo box listing the parent categories, and every other column
	 * returns null. When the parent list changes, the combo gets a fresh model and the value of
	 * the currently selected cell is reselected, so an edit in progress keeps its choice.
	 */
	public TableCellEditor getCellEditor(int column) {
		switch (column) {
		case 0:
			categoryEditor = new DefaultCellEditor(new JComboBox(parentModel
					.getParentCategories().toArray()));
			((JComboBox) categoryEditor.getComponent()).setEditable(false);
			parentModel.addChangeObserver(new Observer() {
				public void update(Observable observable, Object arg) {
					Object value = table.getValueAt(table.getSelectedRow(), table.getSelectedColumn());
					((JComboBox) categoryEditor.getComponent())
							.setModel(new DefaultComboBoxModel<Object>(
									parentModel.getParentCategories().toArray()));
					((JComboBox) categoryEditor.getComponent()).setSelectedItem(value);
				}
			});
			return categoryEditor;
		}
		return null;
	}

	public void bindModels() {
		categoryModel = (CategoryList) context.get("PROP_21_CTGL_DMC_NM");
		parentModel = (ParentCategoryList) context
				.get("PROP_20_PCTGL_DMC_NM");
	}

	public TablePanel.RowTableModel createTableModel(Object model, JTable jtable) {
		return new TablePanel.RowTableModel(model, jtable) {
			public void reload() {
				// Rows are a new Vector copied from the category list, or an empty one when no
				// data is set, so reload never leaves rows null.
				if (super.data == null)
					super.setRows(new Vector<Object>());
				else
					super.setRows(new Vector<Object>(
							((CategoryList) super.data).getCategories()));
			}

			public Object getValueAt(int row, int column) {
				if (row < 0 || row >= getRowCount())
					return "";
				Category category = (Category) super.rows.elementAt(row);
				switch (column) {
				case 0:
					return category.getParentCategory();

				case 1:
					return category.getName();
				}
				return "";
			}

			public boolean isCellEditable(int row, int column) {
				switch (column) {
				case 0:
					return true;
				}
				return false;
			}

			// Only column 0 is written. The value must be a Category, becomes the row's parent,
			// and sets dirty, which isDirty reports until setDirty clears it.
			public void setValueAt(Object value, int row, int column) {
				if (row < 0 || row > getRowCount())
					return;
				Category category = (Category) super.rows
						.elementAt(row);
				switch (column) {
				case 0:
					category
							.setParentCategory((Category) value);
					dirty = true;
					break;
				}
			}

			{
				// Headers come from the bank.0 bundle, with widths of 100 for the parent column
				// and 150 for the name column, both left-aligned.
				ColumnSpec columns[] = new ColumnSpec[2];
				columns[0] = new ColumnSpec(
						AppContext
								.getString("bank.0",
								"col.parent"),
						100, JLabel.LEFT);
				columns[1] = new ColumnSpec(
						AppContext
								.getString("bank.0",
								"col.category"),
						150, JLabel.LEFT);
				setColumns(new Vector<ColumnSpec>(Arrays.asList(columns)));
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

	public void onMouseClick(MouseEvent event) {
		CategoryPanel categoryPanel = (CategoryPanel) context
				.get("PROP_CMP_CP");
		if (categoryPanel != null)
			categoryPanel.updateSelection();
	}

	private boolean dirty;
}
