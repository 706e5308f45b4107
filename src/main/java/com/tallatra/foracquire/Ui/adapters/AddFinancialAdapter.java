/*
 * Shows one row per yearly financial result, with the year and the editable revenue, expense and
 * net-profit amounts, and keeps net profit up to date as the user types. Rows are read from and
 * written to the financial results list in AddNewAdActivity.newAdParameters, indexed by adapter
 * position, rather than from mCart. Binding fills the fields with currency-formatted values and
 * colours the net-profit field by its sign. Each amount field also gets a MoneyTextWatcher whose
 * doActions callback stores the edited amount, recomputes net profit from the stored revenues and
 * expenses, and writes the result to both the field and the model.
 */
package com.tallatra.foracquire.Ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.tallatra.foracquire.Model.FinancialResult;
import com.tallatra.foracquire.R;
import com.tallatra.foracquire.Ui.activities.AddNewAdActivity;
import com.tallatra.foracquire.base.ParentRecyclerAdapter;
import com.tallatra.foracquire.base.ParentRecyclerViewHolder;
import com.tallatra.foracquire.listners.DialogListener;
import com.tallatra.foracquire.utils.CommonUtil;
import com.tallatra.foracquire.utils.MoneyTextWatcher;

import java.util.List;

public class AddFinancialAdapter extends ParentRecyclerAdapter<FinancialResult> {
    Context mContext;
    List<FinancialResult> mCart;

    public AddFinancialAdapter(Context context, List<FinancialResult> cart) {
        super(context, cart, R.layout.item_new_financial);
        mContext = context;
        mCart = cart;
    }

    @Override
    public ParentRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated against parent with attachToRoot false, so the RecyclerView attaches
        // it itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_new_financial, parent, false);
        return new ViewHolder(view);

    }

    public class ViewHolder extends ParentRecyclerViewHolder {
        @BindView(R.id.tv_year)
        TextView tv_year;
        @BindView(R.id.tv_revenues)
        EditText tv_revenues;
        @BindView(R.id.tv_expenses)
        EditText tv_expenses;
        @BindView(R.id.tv_netprofit)
        EditText tv_netprofit;

        ViewHolder(View view) {
            super(view);
        }

    }


    @Override
    public void onBindViewHolder(final ParentRecyclerViewHolder holder, final int position) {

        final ViewHolder viewHolder = (ViewHolder) holder;
        // Row data comes from the shared list in AddNewAdActivity.newAdParameters, so position
        // must be a valid index into that list.
        FinancialResult financialResult = AddNewAdActivity.newAdParameters.getProperty().getFinancialResults()
                .get(position);
        // The year is shown with a leading "# ", so year 3 displays as "# 3".
        viewHolder.tv_year.setText("# "+financialResult.getYear());
        viewHolder.tv_revenues.setText(CommonUtil.formatNumberToCurrency(financialResult.getTotalRevenues()));
        viewHolder.tv_expenses.setText(CommonUtil.formatNumberToCurrency(financialResult.getTotalExpenses()));
        viewHolder.tv_netprofit.setText(CommonUtil.formatNumberToCurrency(financialResult.getNetProfit()));

        // Net profit is held as a numeric string, and parseDouble throws on text that is not a
        // number. Its sign picks the background: green above zero, grey-white at exactly zero, red
        // below zero.
        Double NP=Double.parseDouble(financialResult.getNetProfit());
        if (NP > 0)  {
            viewHolder.tv_netprofit.setBackgroundResource(R.drawable.financial_green);
        }

        else if (NP == 0) {
            viewHolder.tv_netprofit.setBackgroundResource(R.drawable.financial_white_grey);
        }
        else {
            viewHolder.tv_netprofit.setBackgroundResource(R.drawable.financial_red);
        }


        // The expense watcher stores the new amount in the model first, because the else branch
        // recomputes net profit from the stored values rather than from the text fields.
        viewHolder.tv_expenses.addTextChangedListener(new MoneyTextWatcher(viewHolder.tv_expenses,new DialogListener() {
            @Override
            public void doActions() {
                // The field text is converted back to a plain number with formatCurrencyToNumber
                // before storing, the reverse of the formatting applied when binding.
                AddNewAdActivity.newAdParameters.getProperty().getFinancialResults()
                        .get(viewHolder.getAdapterPosition()).setTotalExpenses(
                                CommonUtil.formatCurrencyToNumber(viewHolder.tv_expenses.getText().toString()));


                // A field reading "0" after toEnglishNumber, or empty expenses, forces net profit to
                // "0" and stores it without parsing anything.
                if(CommonUtil.toEnglishNumber(viewHolder.tv_revenues.getText().toString().trim()).equalsIgnoreCase("0")
                ||CommonUtil.toEnglishNumber(viewHolder.tv_expenses.getText().toString().trim()).equalsIgnoreCase("0") ||
                        CommonUtil.toEnglishNumber(viewHolder.tv_expenses.getText().toString().trim()).equalsIgnoreCase("")) {
                    viewHolder.tv_netprofit.setText("0");
                    AddNewAdActivity.newAdParameters.getProperty().getFinancialResults()
                            .get(viewHolder.getAdapterPosition()).setNetProfit(viewHolder.tv_netprofit.getText().toString());

                }


                else {

                    // Both operands are parsed from the model, so the revenues stored by the other
                    // watcher and the expenses stored just above feed the difference. A stored
                    // value that is not a number throws NumberFormatException.
                    Double T_expenses=Double.parseDouble(AddNewAdActivity.newAdParameters.getProperty().getFinancialResults()
                            .get(viewHolder.getAdapterPosition()).getTotalExpenses());

                    // The int cast truncates toward zero. Revenues 1500.75 and expenses 200.5 give
                    // 1300.25, kept as 1300, which is above zero and turns the field green.
                    // Revenues 100 and expenses 100.5 give -0.5, which truncates to 0 and shows
                    // grey-white.
                    int finalT = (int) (Double.valueOf(Double.parseDouble(AddNewAdActivity.newAdParameters.getProperty().getFinancialResults().get(viewHolder.getAdapterPosition()).getTotalRevenues())) - T_expenses);

                    if (finalT > 0)  {
                        viewHolder.tv_netprofit.setBackgroundResource(R.drawable.financial_green);
                    }

                    else if (finalT == 0) {
                        viewHolder.tv_netprofit.setBackgroundResource(R.drawable.financial_white_grey);
                    }
                    else {
                        viewHolder.tv_netprofit.setBackgroundResource(R.drawable.financial_red);
                    }
                                    // Net profit is shown currency-formatted, then stored
                                    // unformatted by converting the displayed text back, so the
                                    // field and the model hold the same amount.
                                    viewHolder.tv_netprofit.setText(CommonUtil.formatNumberToCurrency(""+finalT));
                    AddNewAdActivity.newAdParameters.getProperty().getFinancialResults()
                            .get(viewHolder.getAdapterPosition()).setNetProfit(
                            CommonUtil.formatCurrencyToNumber(viewHolder.tv_netprofit.getText().toString()));
                }


            }
        }));
        // The revenue watcher mirrors the expense watcher and differs only in storing revenues.
        // Its zero test checks the same three field conditions.
        viewHolder.tv_revenues.addTextChangedListener(new MoneyTextWatcher(viewHolder.tv_revenues,new DialogListener() {
            @Override
            public void doActions() {
                AddNewAdActivity.newAdParameters.getProperty().getFinancialResults()
                        .get(viewHolder.getAdapterPosition()).setTotalRevenues(CommonUtil.formatCurrencyToNumber(viewHolder.tv_revenues.getText().toString()));

                if(CommonUtil.toEnglishNumber(viewHolder.tv_revenues.getText().toString().trim()).equalsIgnoreCase("0")
                        ||CommonUtil.toEnglishNumber(viewHolder.tv_expenses.getText().toString().trim()).equalsIgnoreCase("0") ||
                        CommonUtil.toEnglishNumber(viewHolder.tv_expenses.getText().toString().trim()).equalsIgnoreCase("")) {
                    viewHolder.tv_netprofit.setText("0");
                    AddNewAdActivity.newAdParameters.getProperty().getFinancialResults()
                            .get(viewHolder.getAdapterPosition()).setNetProfit(viewHolder.tv_netprofit.getText().toString());

                }
                else {

                    Double T_expenses=Double.parseDouble(AddNewAdActivity.newAdParameters.getProperty().getFinancialResults()
                            .get(viewHolder.getAdapterPosition()).getTotalExpenses());

                    // This is the same truncating subtraction, taken from the model after the
                    // revenue update above.
                    int finalT = (int) (Double.valueOf(Double.parseDouble(AddNewAdActivity.newAdParameters.getProperty().getFinancialResults().get(viewHolder.getAdapterPosition()).getTotalRevenues())) - T_expenses);
                    if (finalT > 0)  {
                        viewHolder.tv_netprofit.setBackgroundResource(R.drawable.financial_green);
                    }

                    else if (finalT == 0) {
                        viewHolder.tv_netprofit.setBackgroundResource(R.drawable.financial_white_grey);
                    }
                    else {
                        viewHolder.tv_netprofit.setBackgroundResource(R.drawable.financial_red);
                    }
                    viewHolder.tv_netprofit.setText(CommonUtil.formatNumberToCurrency(""+finalT));
                    AddNewAdActivity.newAdParameters.getProperty().getFinancialResults()
                            .get(viewHolder.getAdapterPosition()).setNetProfit(
                            CommonUtil.formatCurrencyToNumber(viewHolder.tv_netprofit.getText().toString()));
                }


            }
        }));

    }
}
