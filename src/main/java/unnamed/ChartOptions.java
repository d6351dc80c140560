package unnamed;

/**
 * The chart options of an interest calculation (named by InterestCalculation).
 */
public interface ChartOptions
{
}
