/*
 * Moves the loan accounts and the categories between the program's content and one XML file. Load
 * parses the file, or a bundled starting document where the file is missing, and creates the
 * categories and accounts. Second passes then resolve the links between them, parents by name and
 * offset accounts by position, and one change event is fired at the end. Save builds a DOM tree
 * from the categories and the account list in order and writes it indented, with the current
 * version number. Both sides use the same element and attribute names, so a change to one must be
 * matched in the other.
 */
package unnamed;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import app.io.data.AppData;
import app.io.data.AppDataVersion;
import bank.account.AccountList;
import bank.category.Category;
import lnn.data.account.DaysInYear;
import lnn.data.account.LoanAccount;
import lnn.data.account.LoanInterestRate;
import lnn.data.account.LoanInterestTransaction;
import lnn.data.account.LoanStatement;
import lnn.data.account.LoanTransaction;

/**
 * Reads and writes the data file, an XML file of the categories and the loan accounts with their
 * interest rates, statement periods and transactions. Dates are milliseconds; an offset account
 * is named by its place in the account list.
 */
public class AccountListLoader
{
    /**
     * Loads the data file of the list's content into the list and the categories; where there is
     * no file yet, the content of a new data file, with the categories the program names.
     */
    public static void load(AccountList accountList) {
        AppData data = accountList.getAppData();
        File file = data.getFile();
        // Where no data file exists yet, the bundled new-data.xml is parsed instead, so a first
        // run starts from its categories; the try closes the stream either way.
        try (InputStream in = file.isFile() ? new FileInputStream(file)
                : AccountListLoader.class.getResourceAsStream("/unnamed/new-data.xml")) {
            Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in).getDocumentElement();
            // A missing or non-numeric version attribute makes parseInt fail; like any failure in
            // this block, it is wrapped with the file name at the catch.
            data.setVersion(new AppDataVersion(Integer.parseInt(root.getAttribute("version"))));
            CategoryList categories = data.getCategoryList();
            // Every category is created before any parent is set, so a parent element may come
            // after its child in the file. includeInTotal is true unless the attribute is exactly
            // false, so a missing attribute, read as an empty string, counts in the totals.
            for (Element e : children(root, "category")) {
                Category category = new Category(e.getAttribute("name"));
                category.setWildcard(e.getAttribute("wildcard"));
                category.setIncludeInTotal(!"false".equals(e.getAttribute("includeInTotal")));
                categories.add(category);
            }
            // Parent and child are both found by name among the categories just added.
            for (Element e : children(root, "category")) {
                if (e.hasAttribute("parent")) {
                    categories.find(e.getAttribute("name")).setParentCategory(categories.find(e.getAttribute("parent")));
                }
            }
            List<Element> accountElements = children(root, "account");
            // Accounts are appended in file order, so the i-th account element becomes list entry
            // i as long as the list held no accounts before load.
            for (Element e : accountElements) {
                accountList.getList().add(readAccount(e, categories));
            }
            // Offsets are resolved only after every account exists, because an offset may name an
            // account later in the file; offset 2 links to the third account element.
            for (int i = 0; i < accountElements.size(); i++) {
                if (accountElements.get(i).hasAttribute("offset")) {
                    int offset = Integer.parseInt(accountElements.get(i).getAttribute("offset"));
                    ((LoanAccount) accountList.getList().get(i)).setOffsetAccountNoMonitor(
                            (LoanAccount) accountList.getList().get(offset));
                }
            }
        } catch (Exception ex) {
            throw AppException.wrap("ALL load " + file, ex);
        }
        // Listeners are told once, after the whole file is in place; this line is reached only
        // when nothing above threw.
        accountList.getMonitor().fireChanged();
    }

    /**
     * Builds one account from its element: plain attributes first, then its rates, then its
     * statements with their transactions, and last the rate links, which need both lists complete.
     */
    private static LoanAccount readAccount(Element e, CategoryList categories) {
        LoanAccount account = new LoanAccount(e.getAttribute("name"));
        account.setOpeningBalanceNoMonitor(Double.parseDouble(e.getAttribute("openingBalance")));
        account.setStartDateMsNoMonitor(Long.parseLong(e.getAttribute("startDate")));
        account.setLoanTermNoMonitor(Double.parseDouble(e.getAttribute("loanTerm")));
        account.setDaysInYearNoMonitor(new DaysInYear(Integer.parseInt(e.getAttribute("daysInYear"))));
        account.setDefaultInterestDaysNoMonitor(Integer.parseInt(e.getAttribute("interestDays")));
        for (Element r : children(e, "rate")) {
            account.getInterestRateList().getList().add(new LoanInterestRate(Long.parseLong(r.getAttribute("date")),
                    Double.parseDouble(r.getAttribute("rate")), Double.parseDouble(r.getAttribute("penaltyRate")),
                    Double.parseDouble(r.getAttribute("penaltyStart"))));
        }
        for (Element s : children(e, "statement")) {
            LoanStatement statement = new LoanStatement(Long.parseLong(s.getAttribute("start")),
                    Long.parseLong(s.getAttribute("end")), Double.parseDouble(s.getAttribute("opening")),
                    Double.parseDouble(s.getAttribute("closing")));
            for (Element t : children(s, "transaction")) {
                LoanTransaction transaction = new LoanTransaction(Long.parseLong(t.getAttribute("date")),
                        t.getAttribute("description"), Double.parseDouble(t.getAttribute("amount")),
                        t.hasAttribute("category") ? categories.find(t.getAttribute("category")) : null);
                transaction.setInterestDateMs(Long.parseLong(t.getAttribute("interestDate")));
                statement.addEvent(transaction);
            }
            account.addPeriod(statement);
        }
        // Runs after every statement is added, since it relinks the rate list against the finished
        // period list.
        LoanAccountHelper.relinkInterestRates(account.getInterestRateList().getList(), account.getPeriodList());
        return account;
    }

    /**
     * Collects only the direct child elements with exactly this name, in document order; text
     * nodes such as indentation whitespace and deeper descendants are skipped, and no match gives
     * an empty list.
     */
    private static List<Element> children(Element parent, String name) {
        List<Element> children = new ArrayList<Element>();
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element && n.getNodeName().equals(name)) {
                children.add((Element) n);
            }
        }
        return children;
    }

    /** Writes the content to its data file. */
    public static void save(AppData data) {
        try {
            Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
            Element root = doc.createElement("loans");
            // The root always carries the current version, whatever version was loaded.
            root.setAttribute("version", String.valueOf(AppDataVersion.CURRENT.getNumber()));
            doc.appendChild(root);
            for (Category category : data.getCategoryList().getCategories()) {
                Element e = child(root, "category");
                e.setAttribute("name", category.getName());
                e.setAttribute("wildcard", category.getWildcard());
                e.setAttribute("includeInTotal", String.valueOf(category.getIncludeInTotal()));
                if (category.getParentCategory() != null) {
                    e.setAttribute("parent", category.getParentCategory().getName());
                }
            }
            // Accounts are written in list order; the offset indexes refer to that order when the
            // file is read back.
            List accounts = data.getAccountList().getList();
            for (Iterator i = accounts.iterator(); i.hasNext();) {
                writeAccount(child(root, "account"), (LoanAccount) i.next(), accounts);
            }
            // The file's folder is created first so that writing into a new home folder does not
            // fail; mkdirs does nothing where the folder already exists.
            data.getFile().getAbsoluteFile().getParentFile().mkdirs();
            Transformer transformer = TransformerFactory.newInstance().newTransformer();
            // Indenting puts each element on its own line; children skips the whitespace text this
            // adds when the file is read back.
            transformer.setOutputProperty(OutputKeys.INDENT, "yes");
            transformer.transform(new DOMSource(doc), new StreamResult(data.getFile()));
        } catch (Exception ex) {
            throw AppException.wrap("ALL save " + data.getFile(), ex);
        }
    }

    /**
     * Numbers are written with String.valueOf, which Double.parseDouble and Long.parseLong in
     * readAccount read back to the same values.
     */
    private static void writeAccount(Element e, LoanAccount account, List accounts) {
        e.setAttribute("name", account.getName());
        e.setAttribute("openingBalance", String.valueOf(account.getOpeningBalance()));
        e.setAttribute("startDate", String.valueOf(account.getStartDateMs()));
        e.setAttribute("loanTerm", String.valueOf(account.getLoanTerm()));
        e.setAttribute("daysInYear", String.valueOf(account.getDaysInYear().getType()));
        e.setAttribute("interestDays", String.valueOf(account.getDefaultInterestDays()));
        if (account.getOffsetAccount() != null) {
            // The offset account is stored as its position in the account list, the form that load
            // resolves.
            e.setAttribute("offset", String.valueOf(accounts.indexOf(account.getOffsetAccount())));
        }
        for (Iterator i = account.getInterestRateList().iterator(); i.hasNext();) {
            LoanInterestRate rate = (LoanInterestRate) i.next();
            Element r = child(e, "rate");
            r.setAttribute("date", String.valueOf(rate.getDateMs()));
            r.setAttribute("rate", String.valueOf(rate.getRate()));
            r.setAttribute("penaltyRate", String.valueOf(rate.getPenaltyRate()));
            r.setAttribute("penaltyStart", String.valueOf(rate.getPenaltyRateStartAmount()));
        }
        for (Iterator i = account.getPeriodList().iterator(); i.hasNext();) {
            LoanStatement statement = (LoanStatement) i.next();
            Element s = child(e, "statement");
            s.setAttribute("start", String.valueOf(statement.getStartDateMs()));
            s.setAttribute("end", String.valueOf(statement.getEndDateMs()));
            s.setAttribute("opening", String.valueOf(statement.getOpeningBalance()));
            s.setAttribute("closing", String.valueOf(statement.getClosingBalance()));
            for (Iterator j = statement.getEventList().iterator(); j.hasNext();) {
                LoanTransaction transaction = (LoanTransaction) j.next();
                // Interest transactions are not written, so a loaded statement holds only the
                // other transactions.
                if (transaction instanceof LoanInterestTransaction) {
                    continue;
                }
                Element t = child(s, "transaction");
                t.setAttribute("date", String.valueOf(transaction.getDate()));
                t.setAttribute("description", transaction.getDescription());
                t.setAttribute("amount", String.valueOf(transaction.getAmount()));
                if (transaction.getCategory() != null) {
                    t.setAttribute("category", transaction.getCategory().getName());
                }
                t.setAttribute("interestDate", String.valueOf(transaction.getInterestDateMs()));
            }
        }
    }

    /**
     * Creates the element in the parent's document, appends it as the last child, and returns it
     * so its attributes can be set.
     */
    private static Element child(Element parent, String name) {
        Element child = parent.getOwnerDocument().createElement(name);
        parent.appendChild(child);
        return child;
    }
}
