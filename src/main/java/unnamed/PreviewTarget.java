package unnamed;

/**
 * A view that can be shown in the print preview.
 */
public interface PreviewTarget
{
}
