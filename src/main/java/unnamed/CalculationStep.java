package unnamed;

/**
 * A step of an interest calculation (named by InterestCalculation).
 */
public interface CalculationStep
{
}
