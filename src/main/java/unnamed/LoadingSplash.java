/*
 * Shows an image in a borderless window owned by a frame, with a "Loading" caption and a growing
 * bar painted on a transparent glass pane over the image. A Swing Timer fires every 100 ms; each
 * tick adds barScale to progress and repaints, and progress wraps to 0 once it passes 170, so the
 * bar keeps looping. The first tick records startTime and a deadline 2000 ms later. waitThenClose
 * uses that deadline to keep the splash up until then before closeSplash stops the timer and
 * disposes the window on the event thread.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JWindow;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

public class LoadingSplash
   extends JWindow
{
   //*******************************************************************************
   //   Instance Variables
   //*******************************************************************************
   private   Timer            timer;
   private   double           progress = 0.0;
   private   double           barScale = 1.5;
   private   long             lastTick;
   private   ActionListener   tickListener;
   private   long             startTime = 0;
   private   long             deadline  = 0;

   //*******************************************************************************
   //   Construction
   //*******************************************************************************
   public LoadingSplash (JComponent image, Frame owner, int numTicks, 
                         boolean visible, Color fg)
   {
      super(owner);
      Dimension size = image.getPreferredSize();

      getContentPane().add(image, BorderLayout.CENTER);
      installGlassPane(size, fg);
      pack();
      // The window is centred after pack, so the bounds use the packed size.
      setBounds(ScreenUtils.centeredBounds(LoadingSplash.this));
      setVisible(visible);

      tickListener = new ActionListener () 
      { 
         public void actionPerformed (ActionEvent evt) 
         { 
            long time = System.currentTimeMillis();

            // Ticks sent by triggerTick are dropped if less than 100 ms have passed since the last
            // tick; with lastTick at 1000, an external tick at 1050 is ignored. Timer ticks are
            // never dropped.
            if ("EXTERNAL".equals(evt.getActionCommand()))
               if (time - lastTick < 100)
                  return;
            lastTick = time;

            // A startTime of 0 means no tick has run yet, so the 2-second minimum counts from the
            // first tick, not from construction.
            if (startTime == 0) 
            {
               startTime = time;
               deadline  = startTime + 2000;
            }

            // When the progress bar reaches the full width of the label, reset it
            // to 0 (from the left) so the animation starts over and continues.
            if (progress > 170)
               progress = 0;
            else
               progress += barScale;

            getContentPane().repaint();
         } 
      };

      // A javax.swing.Timer runs its listener on the event dispatch thread, the same thread as
      // triggerTick's direct calls.
      timer = new Timer(100, tickListener);
      timer.start();
   }
   
   //*******************************************************************************
   //   Public Methods
   //*******************************************************************************
   public synchronized void waitThenClose ()
   {
      // Before the first tick the deadline is still 0, so there is no wait. With a deadline of
      // 5000 and time 4200, a caller off the event thread waits up to 800 ms; on the event thread
      // it closes at once. An interrupt is ignored and closing still goes ahead.
      long time = System.currentTimeMillis();

      // If splash screen has been up less than 2 seconds, wait for remainder.

      if (deadline - time > 100)
      try
      {
         if (! SwingUtilities.isEventDispatchThread())
            wait(deadline - time);
      }
      catch (Exception exc)
      { }

      closeSplash();
   }


   public void closeSplash ()
   {
      timer.stop();
      // hide and dispose are posted with invokeLater so they run on the event thread whichever
      // thread calls this.
      SwingUtilities.invokeLater(new Runnable () { public void run () { hide(); dispose(); } });
   }
   

   public void triggerTick ()
   {
      // Calls from other threads do nothing; only event-thread calls advance the bar.
      if (SwingUtilities.isEventDispatchThread())
         tickListener.actionPerformed(new ActionEvent(LoadingSplash.this, hashCode(), "EXTERNAL"));
   }
   

   public void pauseAnimation ()
   {
      // With barScale at 0 the timer keeps firing and repainting, but the bar stops growing.
      barScale = 0;
   }
   
   
   public void resumeAnimation ()
   {
      barScale = 1.5;
   }
   
   
   public void toggleAnimation ()
   {
      // This switches only between exactly 1.5 and 0; any other value is left unchanged.
      if (barScale == 1.5)
         barScale = 0;
      else if (barScale == 0)
         barScale = 1.5;
   }
   
   
   public void stopTimer ()
   {
      if (timer.isRunning())
         timer.stop();
   }
   
   
   /**
    * Action 1 stops the timer, 2 toggles the animation and 3 closes the splash; any other code
    * does nothing.
    */
   public void handleAction (int action)
   {
      switch (action)
      {
         case 1:
            stopTimer();
            break;
         case 2:
            toggleAnimation();
            break;
         case 3:
            closeSplash();
            break;
      }
   }
   
   //*******************************************************************************
   //   Private Methods
   //*******************************************************************************
   private void installGlassPane (final Dimension dim, final Color color)
   {
      JPanel glassPane = new JPanel();
      glassPane.setOpaque(false);
      glassPane.setLayout(new BorderLayout());
      
      // The overlay component is fixed at the image's preferred size, so the caption and bar are
      // placed over the image's own area.
      glassPane.add(new JComponent ()
      {
         {
            setDoubleBuffered(true);
            setOpaque(true);
            width     = dim.width;
            height    = dim.height;
            x         = 30;
            textColor = color;
         }
         
         public void paintComponent (Graphics g)
         {
            super.paintComponent(g);
            g.setFont(font);
            fontMetrics = g.getFontMetrics();
            textX = x;
            
            // The baseline sits at 83% of the height, so a 300-pixel image gives 249; the bar
            // starts right after the caption and rises 10 pixels above that baseline.
            baselineY = (int)(height * 0.83);
            g.setColor(textColor);
            g.drawString(text, textX, baselineY);
            
            textX += fontMetrics.stringWidth(text);
            // Progress rises in steps of 1.5 up to 171 before it resets, so the bar is at most 2 ×
            // 171 = 342 pixels wide.
            g.fillRect(textX, baselineY - barHeight, barStep * (int)progress, barHeight);
         }
         
         public Dimension getPreferredSize () 
         { 
            return new Dimension(width, height); 
         }
         
         public Dimension getMinimumSize ()
         {
            return getPreferredSize();
         }
         
         public Dimension getMaximumSize ()
         {
            return getPreferredSize();
         }
         
         private FontMetrics   fontMetrics;
         private int           width,
                               height,
                               x,
                               textX,
                               baselineY,
                               barStep   = 2,
                               barHeight = 10;

         private String        text     = "Loading  ";
         private Font          font     = new Font("SansSerif", Font.BOLD, 14);
         private Color         textColor;
      }, BorderLayout.CENTER);
      
      setGlassPane(glassPane);
      // A glass pane is not painted until it is made visible, so without this the caption and bar
      // would not appear.
      getGlassPane().setVisible(true);
   }
}
