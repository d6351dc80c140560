/*
 * Compares a starting and an ending object as rows of start and end balances, one row per key, and
 * keeps those rows sorted together with totals and shares. recalculate drives the flow: it
 * replaces the lists, lets the subclass's buildTotals fill rows through addAmount and
 * addDifference, sums the rows, sets each row's share, sorts with this object as the Comparator
 * and fires "BEAN_CD_RM". The constructor calls recalculate, so buildTotals runs before any
 * subclass field initializer or constructor body.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

/**
    Stores a starting and an ending statement together with the
    totals and percentages for each category, including
    un-categorized.
*/

public abstract class ComparisonData implements Comparator
{
    /**
     * The field initializer runs before the constructor body, so the notifier already exists when
     * the constructor's recalculate fires; it is transient, so Java serialization leaves it out.
     */
    public transient ChangeNotifier notifier = new ChangeNotifier (this);
    public Object from, to;
    public int sortMode = 0;
    public Object account;
    public AccountRowTotals totals; //wrapper for totals
    //In memory table
    public List entries;
    public AppContext app;
    
    public ComparisonData (AppContext app, Object account, Object from, Object to)
    {
        this.app = app;
        this.from = from;
        this.to = to;
        this.account = account;
        recalculate ();
    }
    
    public String toString ()
    {
        return "ComparisonData " + from + " to " + to;
    }
    
    public ChangeNotifier getNotifier () { return notifier; }
   
    public void setFrom (Object o)
    {
        // Compares by reference, so an equal but distinct object still triggers a recalculation,
        // while passing the current object does nothing.
        if (this.from != o)
        {
            this.from = o;
            recalculate ();
        }
    }
    public void setTo (Object o)
    {
        if (this.to != o)
        {
            this.to = o;
            recalculate ();
        }
    }
    public void setFromAndTo (Object who, Object to)
    {
        // Recalculates once when either end changes, rather than twice as two separate setter
        // calls would.
        if (this.from != who || this.to != to)
        {
            this.from = who;
            this.to = to;
            recalculate ();
        }
    }

    public abstract Object[] getStatements ();
    public abstract boolean isReversed ();
    
    public Object getPreviousStatement (Object[] stmts)
    {
        if (stmts == null)
        {
            return null;
        }
        else if (stmts.length > 1)
        {
            // With a reversed subclass and a sort-order preference of -1, the current statement is
            // index 0 and the previous is index 1. Otherwise the current is last and the previous
            // is at length minus 2, for example index 2 of four. A single statement serves as
            // both.
            if (isReversed () && -1 == app.getIntPreference ("user.statement.sort.order"))
            {
                return stmts[1];
            }
            else
            {
                return stmts [stmts.length - 2];  
            }
        }
        else if (stmts.length == 1)
        {
            return stmts[0];
        }
        else
        {
            return null;
        }
    }
    
    public Object getCurrentStatement (Object[] stmts)
    {
        if (stmts == null)
        {
            return null;
        }
        else if (stmts.length > 0)
        {
            if (isReversed () && -1 == app.getIntPreference ("user.statement.sort.order"))
            {
                return stmts[0];
            }
            else
            {
                return stmts[stmts.length - 1];
            }
        }
        else
        {
            return null;
        }
    }

    public abstract boolean isAccountLevel ();
    public abstract boolean isCategoryLevel ();

    /**
    Null entries sort after all others.
    */
    public int compare (Object ob1, Object ob2)
    {
        int retval=0;

        if (ob1 == null && ob2 == null)
        {
            retval = 0;
        }
        else if (ob1 == null && ob2 != null)
        {
            retval = 1;
        }
        else if (ob1 != null && ob2 == null)
        {
            retval = -1;
        }
        else
        {
            // Non-null arguments must be AccountRowTotals, or the cast throws ClassCastException.
            AccountRowTotals row1 = (AccountRowTotals)ob1, row2 = (AccountRowTotals)ob2;
            retval = row1.buildKey ().compareTo (row2.buildKey ());
        }

        return retval;

    }        
    
    /**
        Rebuilds the entries and totals, sorts the entries and
        notifies listeners of the new entries.
    */
    public void recalculate ()
    {
        // Must run first, so that buildTotals fills fresh lists instead of adding to the rows left
        // by the previous from and to.
        resetLists ();
        
        this.buildTotals ();
        // Totals are computed before percentages because each share divides by them.
        computeTotals ();
        computePercentages ();
        
        Collections.sort (this.entries, this);
        
        notifier.fire ("BEAN_CD_RM", null, this.entries);
    }
    
    public abstract void buildTotals();

    public void resetLists ()
    {
        this.entries = new ArrayList ();
        this.totals = new AccountRowTotals ();
    }

    /*
        Add up totals, store in totals member
    */
    private void computeTotals ()
    {
        if (totals == null || entries == null)
        {
            return;
        }
        
        double start = 0.0;
        double end = 0.0;
        for (Iterator it = entries.iterator (); it.hasNext (); )
        {
            AccountRowTotals totalRecord = (AccountRowTotals)it.next ();
            // Rows whose key is marked as not included are left out of the sum; rows with a null
            // key are always counted. Example: included rows starting at 100 and 50 and ending at
            // 150 and 0 give totals of 150 and 150.
            if ((totalRecord.getKey () != null) && (!totalRecord.getKey ().getIncludeInTotal ()))
            {
                continue;
            }
            start += totalRecord.getStartBalance ();
            end += totalRecord.getEndBalance ();
        }
        totals.setStartBalance (start);
        totals.setEndBalance (end);
        totals.recalculateDelta();
    }

    private void computePercentages ()
    {
        if (totals == null || entries == null)
        {
            return;
        }

        for (Iterator it = entries.iterator (); it.hasNext (); )
        {
            AccountRowTotals totalRecord = (AccountRowTotals)it.next ();
            if ((totalRecord.getKey () != null) && (!totalRecord.getKey ().getIncludeInTotal ()))
            {
                continue;
            }
            // A zero total gives a share of 0.0 instead of dividing by zero. With the totals
            // above, a row starting at 100 gets 100 / 150, about 0.667. Rows skipped above get no
            // share here.
            totalRecord.setStartInterest (totals.getStartBalance() == 0.0 ? 0.0 : totalRecord.getStartBalance () / totals.getStartBalance());
            totalRecord.setEndInterest (totals.getEndBalance() == 0.0 ? 0.0 : totalRecord.getEndBalance () / totals.getEndBalance() );
        }
    }
    
    public AccountRowTotals findEntry (Object key)
    {
        AccountRowTotals retval = null;
        
        for (Iterator it = entries.iterator (); it.hasNext (); )
        {
            AccountRowTotals entry = (AccountRowTotals)it.next ();
            // The reference check lets a null key find a row whose key is null; otherwise equals
            // decides. The scan is linear and stops at the first match.
            if (entry.getKey () == key || (entry.getKey () != null && entry.getKey ().equals (key)))
            {
                retval = entry;
                break;
            }                    
        }
      
        return retval;
    }

    public void addAmount (AccountEntry cat, double amount)
    {
        if (this.entries == null)
        {
            this.resetLists ();
        }
        
        AccountRowTotals record = findEntry (cat);    
            
        if (record == null)
        {
            record = new AccountRowTotals ();
            record.setKey (cat);
            entries.add (record);
        }
        // Sets, not adds, the starting balance, so a second amount for the same category replaces
        // the first.
        record.setStartBalance (amount);
    }
    
    public void addDifference (AccountEntry cat, double diff)
    {
        if (entries == null)
        {
            this.resetLists ();
        }
    
        AccountRowTotals record = findEntry (cat);
            
        if (record == null)
        {
            record = new AccountRowTotals ();
            record.setKey (cat);
            entries.add (record);
        }
        // Replaces any earlier ending balance; a category met only here gets a row with no
        // starting balance set by this method.
        record.setEndBalance (diff);
    }
    
    public Collection getEntries () { return this.entries; }
    
    
    
}
