package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * A convenience subclass for executing print previews.
 */
public class PreviewAction
   extends BaseAction
{
   //*******************************************************************************
   //   Instance Variables
   //*******************************************************************************
   public  String          targetKey;
   
   // Own real action after targetKey is resolved.
   public  AbstractAction  delegate;
   
   //*******************************************************************************
   //   Construction
   //*******************************************************************************
   public PreviewAction (String targetKey)
   {
      this.targetKey = targetKey;
   }
   
   //*******************************************************************************
   //   AbstractAction Implementation
   //*******************************************************************************
   public void actionPerformed (ActionEvent evt)
   {
      // If we don't have a delegate, create print preview action.
      if (delegate == null)
      {
         // The real preview action is built once, on first use, and then reused.
         PrintPreviewFactory pFactory = (PrintPreviewFactory)app.get("PROP_PRNTPRVFCD");
         if (pFactory == null)
            throw new RuntimeException("GPPA.aP pPF null");
         
         // Resolve a source for the print report.
         PreviewTarget previewTarget = (PreviewTarget)app.get(targetKey);
         // The target is resolved by key at the time of the first click, so it must be registered
         // by then.
         if (previewTarget == null)
            throw new RuntimeException("GPPA.aP aPt null");
         
         delegate = pFactory.createAction(app, previewTarget);
      }

      if (delegate != null)
         delegate.actionPerformed
            (new ActionEvent(PreviewAction.this, PreviewAction.this.hashCode(), ""));
   }
   
   
}
