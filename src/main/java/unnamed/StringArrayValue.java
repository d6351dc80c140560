package unnamed;

/**
 * A value holding an array of String values.
 */
public class StringArrayValue 
   extends NamedBase
{
   //*******************************************************************************
   //   Instance Members
   //*******************************************************************************
   public  String[]           values;

   //*******************************************************************************
   //   Construction
   //*******************************************************************************
   /**
    * Constructs a blank StringArrayValue.
    */
   public StringArrayValue ()
   { 
      super(); 
   }
   
   /**
    * Constructs a StringArrayValue with the specified name.
    */
   public StringArrayValue (String n)
   {
      // Only this constructor passes a name to NamedBase; the array constructor leaves values set
      // and the name at its default.
      super(n);
   }

   /**
    * Constructs a StringArrayValue with the specified values.
    */
   public StringArrayValue (String[] values)
   {
      // The array is stored as given and getValues returns that same array.
      this.values = values;
   }

   //*******************************************************************************
   //   Public Methods
   //*******************************************************************************   
   public String[] getValues ()
   {
      return values;
   }
}
