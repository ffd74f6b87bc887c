/* Stand-in for the five-stars rating dialog library (served by no registry): hears a low rating. */
package angtrim.com.fivestarslibrary;

public interface NegativeReviewListener {
    void onNegativeReview(int stars);
}
