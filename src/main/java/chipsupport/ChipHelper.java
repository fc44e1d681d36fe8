package chipsupport;

import com.google.android.material.chip.Chip;

import accessibility.AccessibilityHost;

/**
 * The accessibility host of a Chip: virtual view 0 is the chip, 1 its close icon.
 */
public final class ChipHelper extends AccessibilityHost {
    public final Chip chip;

    public ChipHelper(Chip chip) {
        super(chip);
        // Kept typed as Chip, so chip members need no cast from mView.
        this.chip = chip;
    }
}
