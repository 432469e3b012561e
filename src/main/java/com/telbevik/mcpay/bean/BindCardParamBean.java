/*
 * Immutable, serializable holder of the card-binding inputs: every field is final and set only by
 * the constructor, so its values never change after creation and it can be carried as a serialized
 * extra.
 */
package com.telbevik.mcpay.bean;

import java.io.Serializable;
import java.util.List;

/**
 * What the card-binding step needs, carried through the password set-up page: the chosen bank
 * (null when the user types a card), the transaction type, where binding started (3 a bank row,
 * 4 the add-card button), the agreements and the cashier's agent.
 */
public class BindCardParamBean implements Serializable {
    private final BindBankCardBean selectedBankCard;
    private final int transType;
    private final int fromType;
    /**
     * The list is stored as given, not copied, so later changes to the caller's list show through
     * this getter; serializing the bean also needs the list and its elements to be serializable.
     */
    private final List<AgreementBean> agreements;
    private final String agentId;

    public BindCardParamBean(BindBankCardBean selectedBankCard, int transType, int fromType,
                             List<AgreementBean> agreements, String agentId) {
        this.selectedBankCard = selectedBankCard;
        this.transType = transType;
        this.fromType = fromType;
        this.agreements = agreements;
        this.agentId = agentId;
    }

    public BindBankCardBean getSelectedBankCard() {
        return selectedBankCard;
    }

    public int getTransType() {
        return transType;
    }

    public int getFromType() {
        return fromType;
    }

    public List<AgreementBean> getAgreements() {
        return agreements;
    }

    public String getAgentId() {
        return agentId;
    }
}
